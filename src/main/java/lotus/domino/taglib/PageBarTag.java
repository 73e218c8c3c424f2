/*
 * Prints a page-number navigation bar for the enclosing page tag. Pages are grouped into blocks of
 * i_pages; the bar lists the block holding the current page and, by navigation style, adds links
 * to earlier and later blocks. Setters store the block size, style, block images and pass-through
 * anchor attributes, dominoStartTag fetches the page tag and its PageData, and dominoEndTag writes
 * the bar. Every href comes from the page tag's getPageNavHref.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class PageBarTag
	extends DominoTag
{
    /**
     * Block size; dominoEndTag swaps it for Integer.MAX_VALUE during OnlyPages output and restores
     * it afterwards.
     */
    int i_pages = 10;  //Default maximum number of pages to show
    PageData  i_pageData = null;
    PageTag   i_pageTag  = null;
    /**
     * Shared by every anchor the bar prints; href is set again before each anchor is opened.
     */
    Properties i_passThruAttributes = new Properties();

    private static final int NAVSTYLE_NONE       = 0;
    private static final int NAVSTYLE_ONLYBLOCKS = 1;
    private static final int NAVSTYLE_ALLBLOCKS  = 2;
    private static final int NAVSTYLE_NEXTPREV   = 3;
    private static final int NAVSTYLE_ONLYPAGES  = 4;

    
    //Show All by default
    int     i_navstyle = NAVSTYLE_ONLYPAGES;
    String  i_nextBlockImg = null;
    String  i_prevBlockImg = null;
    /**
     * Set once navstyle is given explicitly, so a later setPages call keeps that style instead of
     * switching to AllBlocks.
     */
    boolean i_navstyleSepecified = false;
    
    //======================================================================= 
    // Static Initializers
    //======================================================================= 
    private static IdLookupTable s_navStyleTable = new IdLookupTable();
    static {
        // Maps navstyle attribute text to the style constants used by setNavstyle.
        s_navStyleTable.add("None",       NAVSTYLE_NONE);        
        s_navStyleTable.add("OnlyBlocks", NAVSTYLE_ONLYBLOCKS);  
        s_navStyleTable.add("AllBlocks",  NAVSTYLE_ALLBLOCKS);   
        s_navStyleTable.add("NextPrev",   NAVSTYLE_NEXTPREV);    
        s_navStyleTable.add("OnlyPages",  NAVSTYLE_ONLYPAGES);   
    }

    
public PageBarTag() 
{ 
    super(null);
}

protected String getShortName() {
    return "<domino:pagebar>";
}

protected String getDebugDesc()
{
    StringBuffer buf = new StringBuffer();
    buf.append(this.getShortName());
    buf.append("\n\tpages=");
    buf.append(this.i_pages);
    buf.append("\n\tnavstyle=");
    switch (i_navstyle)
    {
    case NAVSTYLE_NONE:
        buf.append("None");
        break;
    case NAVSTYLE_ONLYBLOCKS:
        buf.append("OnlyBlocks");
        break;
    case NAVSTYLE_ALLBLOCKS:
        buf.append("AllBlocks");
        break;
    case NAVSTYLE_NEXTPREV:
        buf.append("NextPrev");
        break;
    case NAVSTYLE_ONLYPAGES:
        buf.append("OnlyPages");
        break;
    }
    if (this.i_nextBlockImg != null)
    {
        buf.append("\n\tnextBlockImg=");
        buf.append(this.i_nextBlockImg);
    }
    if (this.i_prevBlockImg != null)
    {
        buf.append("\n\tprevBlockImg=");
        buf.append(this.i_prevBlockImg);
    }
    
    return buf.toString();
}

/**
 * Set the maximum number of pages to display. If the total number of pages
 * exceeds this number, then the page number navigator will place pages into
 * blocks for the purpose of navigating between pages.
 * 
 * @param pages A numeric string
 * @throws DominoTagException If pages is not numeric of less than 1
 */
public void setPages(String pages)
    throws DominoTagException
{
    if (pages != null)
    {
        // A null attribute leaves the default of 10 pages and the default style untouched.
        setPages(intValue(pages, "pages"));
    }
}

/**
 * Set the maximum number of pages to display. If the total number of pages
 * exceeds this number, then the page number navigator will place pages into
 * blocks for the purpose of navigating between pages.
 * If a navstyle is not specified, then NAVSTYLE_ALLBLOCKS will be used. 
 * 
 * @param pages 
 * @throws DominoTagException If pages is less than 1
 */
public void setPages(int pages)
    throws DominoTagException
{
    this.i_pages = pages;
    
    validateLimit("pages", pages, 1);
    
    // Show all block names by default
    if (!i_navstyleSepecified) {
        // Applies only when setNavstyle has not run yet; a navstyle set afterwards replaces this
        // choice.
        i_navstyle = NAVSTYLE_ALLBLOCKS;
    }
}

public void setNavstyle(String navstyle)
    throws DominoTagException
{
    // A null navstyle leaves both the style and the explicit-style flag unchanged.
    if (navstyle == null)
    {
        return;
    }
    
    i_navstyle = s_navStyleTable.lookup(navstyle, "navstyle", this);
    i_navstyleSepecified = true;
}

public void setNextblockimg(String img) {
    // Either block image forces NextPrev, overriding a navstyle set before it; a navstyle set
    // afterwards wins.
    this.i_navstyle = NAVSTYLE_NEXTPREV;
    this.i_nextBlockImg = img;
}
public void setPrevblockimg(String img) {
    this.i_navstyle = NAVSTYLE_NEXTPREV;
    this.i_prevBlockImg = img;
}

public void setClass(String clazz) {
    this.i_passThruAttributes.setProperty("class", clazz);
}

public void setStyle(String style) {
    this.i_passThruAttributes.setProperty("style", style);
}

public void setTabindex(String tabindex) {
    this.i_passThruAttributes.setProperty("tabindex", tabindex);
}

public void setTarget(String target) {
    this.i_passThruAttributes.setProperty("target", target);
}

public void setAccesskey(String accesskey) {
    this.i_passThruAttributes.setProperty("accesskey", accesskey);
}

public void setLang(String lang) {
    this.i_passThruAttributes.setProperty("lang", lang);
}

public void setTitle(String title) {
    this.i_passThruAttributes.setProperty("title", title);
}

private void genNavTag(JspWriter out, int block, String value)
    throws IOException
{
    // Holds block * i_pages + 1, the first page of that block: block 2 with i_pages 10 links to
    // page 21.
    int    lastPageInBlock = block * i_pages + 1;
    String href            = i_pageTag.getPageNavHref(lastPageInBlock);
    i_passThruAttributes.setProperty("href", href);
    out.print(HTML.anchorOpen(i_passThruAttributes));
    out.print(value);
    out.print(HTML.anchorClose());
}

private void genBlockTags(JspWriter out, int firstBlock, int lastBlock, int pageCount)
    throws IOException
{
    boolean first = true;
    // The lastBlock bound is exclusive; each link is labeled with its block's first and last
    // pages.
    for (int block = firstBlock;block<lastBlock;++block)
    {
        int firstPageInBlock = block * i_pages + 1;
        int lastPageInBlock  = firstPageInBlock + i_pages - 1;
        // The final block stops at pageCount: with i_pages 10 and 23 pages, block 2 is labeled
        // "21-23".
        if (lastPageInBlock > pageCount) lastPageInBlock = pageCount;
        String blockName = "" + firstPageInBlock + "-" + lastPageInBlock;

        String href = i_pageTag.getPageNavHref(firstPageInBlock);
        i_passThruAttributes.setProperty("href", href);
        
        if (first) {
            first = false;
        }
        else {
            out.print("&nbsp;");
        }
        out.print(HTML.anchorOpen(i_passThruAttributes));
        out.print(blockName);
        out.print(HTML.anchorClose());
    }
}

public int dominoStartTag()
    throws JspException
{
	i_pageTag = getPageTag();       
    if (i_pageTag == null) {
        logException("err.invalid_context", "domino:pagebar", "domino:page");
    }
    // Fetched here so dominoEndTag can read the current page and page count.
    i_pageData = (PageData) i_pageTag.getData();
    return SKIP_BODY;        

}

public int dominoEndTag() 
	throws JspException
{
    try
    {
        JspWriter out = pageContext.getOut();
        //If showing all pages, then overwrite i_pages
        int    save_i_pages=this.i_pages; //Save so we can restore later
        if (this.i_navstyle == NAVSTYLE_ONLYPAGES) 
        {        
            // One huge block holds every page, so the bar lists 1 through pageCount and no earlier
            // or later block exists.
            this.i_pages = Integer.MAX_VALUE;
        }
        int    page      = i_pageData.getPage();
        int    pageCount = i_pageData.getPageCount();
        // A current page past the end is clamped to the last page so a page in the bar is still
        // highlighted.
        if (page > pageCount)
        {
            page = pageCount;
        }
        
        // Example: i_pages 10, page 23, pageCount 47 gives block 2, barStart 21, barEnd 30; with
        // pageCount 25 barEnd is cut to 25.
        int    block     = (page - 1) / i_pages;
        int    barStart  = block * i_pages + 1;
        int    barEnd    = barStart + i_pages - 1;
        if (barEnd > pageCount)
        {
            barEnd = pageCount;
        }
        println("block="+block+" barStart="+barStart+" barEnd="+barEnd+" pageCount="+pageCount);
        out.newLine();
        
        //print out the previous block entries?
        if (block!=0) {
            // NextPrev links to the previous block's first page; OnlyBlocks and AllBlocks link
            // every block from 0 up to the current one; None and OnlyPages add no link, though the
            // spacer after the switch is still printed.
            switch (i_navstyle)
            {
            case NAVSTYLE_NONE:
                break;
            case NAVSTYLE_NEXTPREV:
                if (i_prevBlockImg != null) {
                    this.genNavTag(out, block-1,  "<img src=\""+i_prevBlockImg+"\">");
                } else {
                    this.genNavTag(out, block-1,  "&lt;");
                }
                break;
                
            case NAVSTYLE_ONLYBLOCKS:	
            case NAVSTYLE_ALLBLOCKS:
                this.genBlockTags(out, 0, block, pageCount);
                break;                  

            case NAVSTYLE_ONLYPAGES:	
                break;                  
            }
            out.print("&nbsp;");
        }

        //Print out main part of page bar
        if (i_navstyle!=NAVSTYLE_ONLYBLOCKS) {
            // Every style but OnlyBlocks lists each page of the current block, the current page
            // bold and unlinked; OnlyBlocks prints only the block's range, such as "21-30", as
            // plain text.
            boolean first = true;
            for (int pageNumber = barStart; pageNumber <= barEnd; ++pageNumber)
            {
                if (first) {
                    first = false;
                }
                else {
                    out.print("&nbsp;");
                }
                if (pageNumber == page)
                {
                    out.print(HTML.bold(String.valueOf(pageNumber)));
                }
                else
                {
                    String href = i_pageTag.getPageNavHref(pageNumber);
                	i_passThruAttributes.setProperty("href", href);
                    out.print(HTML.anchorOpen(i_passThruAttributes));
                    out.print(String.valueOf(pageNumber));
                    out.print(HTML.anchorClose());
                }
            }
        }
        else {
            // Show block names for only blocks
            out.print(""+barStart+"-"+barEnd);
        }



        //print out the next block entries?
        int lastBlock = (pageCount -1) / this.i_pages;
        // lastBlock is the block holding the final page: with i_pages 10 and 47 pages it is 4, so
        // blocks 0 to 3 get later-block output.
        if (block!=lastBlock) {
            out.print("&nbsp;");
            switch (i_navstyle)
            {
            case NAVSTYLE_NEXTPREV:
                if (i_nextBlockImg != null) {
                    this.genNavTag(out, block+1, "<img src=\""+i_nextBlockImg+"\">");
                } else {
                    this.genNavTag(out, block+1, "&gt;");
                }
                break;
                
            case NAVSTYLE_ONLYBLOCKS:	
            case NAVSTYLE_ALLBLOCKS:
                // Lists every block after the current one through lastBlock, since genBlockTags
                // treats its end bound as exclusive.
                this.genBlockTags(out, block+1, lastBlock+1, pageCount);
                break;                  

            case NAVSTYLE_ONLYPAGES:	
            case NAVSTYLE_NONE:
                break;
            }
        }
        out.newLine();
        // Restores the configured block size so the OnlyPages swap does not stay on the tag.
        this.i_pages = save_i_pages; 
    }
    catch (IOException ioe)
    {
        logException(ioe);
    }
    return EVAL_PAGE;
}
}
