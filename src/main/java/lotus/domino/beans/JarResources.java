/*
 * Reads every non-directory entry of a zip or jar, from a file name or an already open stream,
 * into memory when constructed, keyed by entry name. getResource returns an entry's bytes or null.
 * For a file, a first pass over the ZipFile directory records entry sizes, used when the streamed
 * entry reports none. Any zip or I/O error clears the valid flag; entries read before it stay
 * available.
 */
package lotus.domino.beans;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public final class JarResources
{

	public boolean debugOn=false;
			
	/**
	 * Entry name to size from the zip directory; stays empty for a stream source.
	 */
	private Hashtable htSizes=new Hashtable();
	private Hashtable htJarContents=new Hashtable();
	
	private boolean b_valid=true;
	InputStream zif = null;


	private String jarFileName=null;

	public JarResources(String jarFileName) 
	{
		this.jarFileName = new String(jarFileName);
		init();
	}

	public JarResources(InputStream zif) {
		this.zif = zif;
		init();
	}

	public byte[] getResource(String name) {
		return (byte[])htJarContents.get(name);
	}

	public boolean isValid()
	{
		return b_valid;
	}

	public void debug(String str)
	{
		if (debugOn)
			System.out.println(str);
	}


	private void init()
	{
		FileInputStream fis = null;
		try {
			ZipInputStream jis=null;
			BufferedInputStream bis = null;
			if (this.jarFileName != null)
			{
				debug("The file name is: " +jarFileName);
				// entry sizes are collected first, since the stream may not report them
				ZipFile zf=new ZipFile(jarFileName);
				Enumeration e=zf.entries();
				while(e.hasMoreElements()) {
					ZipEntry ze=(ZipEntry)e.nextElement();
					if (debugOn) {
						debug(dumpZipEntry(ze));
					}
					htSizes.put(ze.getName(),new Integer((int)ze.getSize()));
				}
				zf.close();
				fis = new FileInputStream(jarFileName);
				bis= new BufferedInputStream(fis);
			}
			else
			{
				bis= new BufferedInputStream(this.zif);
				debug("buffered input size is " + bis.available());
			}
			jis=new ZipInputStream(bis);
			ZipEntry je=null;
			while( (je=jis.getNextEntry())!=null ){
				if (je.isDirectory())
				{
					debug("its a directory");
					continue;
				}
				debug("working with an entry");
				int size=(int)je.getSize();
				// ZipInputStream gives -1 for entries whose sizes follow their data, and the
				// directory size fills in. Example: an entry reporting -1 with 2048 in htSizes
				// gets a 2048-byte array.
				if (size==-1 && htSizes.get(je.getName())!=null)
					size = ((Integer)htSizes.get(je.getName())).intValue();
				// With no size known, as can happen for a stream source, the entry is read to its
				// end in 4096-byte pieces.
				if (size==-1)
				{
					byte[] all = readEntry(jis);
					htJarContents.put(je.getName(),all);
					debug(je.getName()+"  rb="+all.length+",size=unknown");
					continue;
				}
				byte[] b=new byte[size];
				int rb = 0;
				int chunk = 0;
				// read may return fewer bytes than asked, so this loops until the array is full or
				// the entry ends; an early end leaves zero bytes at the tail.
				while ( (size - rb) > 0 ) 
				{
					chunk=jis.read(b,rb,size - rb);
					if (chunk==-1)
						break;
					rb += chunk;
				}
				htJarContents.put(je.getName(),b);
				debug(je.getName()+"  rb="+rb+",size="+size+",csize="+je.getCompressedSize());
			}
		} catch (ZipException e) { 
			debug(e.getMessage());
			b_valid = false;
		} 
		catch (NullPointerException e) 
		{
			debug("done.");
		}
		catch (FileNotFoundException e) { 
			debug(e.getMessage());
			b_valid = false;
		} catch (IOException e) { 
			debug(e.getMessage());
			b_valid = false;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					debug(e.getMessage());
				}
			}
		}

	}

	/**
	 * Reads until the current entry ends, since ZipInputStream returns -1 at the end of each
	 * entry, not of the whole stream.
	 */
	private byte[] readEntry(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1)
			bos.write(buf, 0, n);
		return bos.toByteArray();
	}

	private String dumpZipEntry(ZipEntry ze) {
		StringBuffer sb=new StringBuffer();
		if (ze.isDirectory()) {
			sb.append("d ");
		} else {
			sb.append("f ");
		}
		if (ze.getMethod()==ze.STORED) {
			sb.append("stored   ");
		} else {
			sb.append("deflated ");
		}
		sb.append(ze.getName());
		sb.append("\t");
		sb.append(""+ze.getSize());
		if (ze.getMethod()==ze.DEFLATED) {
			sb.append("/"+ze.getCompressedSize());
		}
		return (sb.toString());
	}
}
