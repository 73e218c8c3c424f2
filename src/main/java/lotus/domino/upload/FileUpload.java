package lotus.domino.upload;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 * FileUpload is a java class used to perform file upload from a web browser.
 * FileUpload is used to extracting field and file parts provided in a
 * http POST data. It can also be used to extract MIME encoded fields along
 * with the file part from the Post Data.
 */

public class FileUpload
{

   private String boundary ;
   private int boundaryLength ;
   private String savePath ;
   private String filepath ;
   private String filename ;
   private String contentType ;
   private Hashtable fields ;
   private Hashtable contentTypes = new Hashtable() ;
   private Vector filenames ;
   private boolean bDebug = false;
   private static int SIZE = 512 ;

   /**
    * Constructor to create an FileUpload Object
    * @param tempPath String
    * @param req HttpServletRequest
    * @param debug boolean
    * @throws IOException
    */
   public FileUpload(String tempPath,HttpServletRequest req,boolean debug) throws IOException
   {
      this.setSavePath(tempPath);
      setDebug(debug);
      this.doUpload(req);
   }

   /**
    * Default constructor
    */
   public FileUpload()
   {
   }

   /**
    * Set debug flag to show trace statements
    * @param bDebug boolean
    */
   public void setDebug(boolean bDebug)
   {
      this.bDebug = bDebug;
   }


   /**
    * returns the filename with path
    * @return String
    */
   public String getFilename()
   {
      return(savePath+File.separator+filename);
   }

   /**
    * returns the file path
    * @return String
    */
   public String getFilepath()
   {
      return(filepath);
   }

   /**
    * return a file Object
    * @param filename String
    * @return File
    */
   public File getFile(String filename)
   {
      return(new File(savePath, filename));
   }

   /**
    * Sets the temporary directory path for saving the data. Path should end with "/"
    * @param savePath String
    */
   public void setSavePath(String savePath)
   {
      this.savePath = savePath;
   }

   /**
    * returns the content type of the file
    * @return String
    */
   public String getContentType(String filename)
   {
      return((String)contentTypes.get(filename));
   }

   /**
    * returns the form fields
    * @return Hashtable
    */
   public Hashtable getFields()
   {
      return(fields);
   }


   /**
    * return an enumeration of filenames
    * @return Enumeration
    */
   public Enumeration getFileNames()
   {
      return(filenames.elements());
   }

   /**
    * Check for null values returned
    * @param fieldName String
    * @return String
    */
   public String getFieldValue(String fieldName)
   {
      if (fields != null)
      {
         if (fieldName != null)
            return((String)fields.get(fieldName));
         else
            return(null);
      }
      else
         return(null);
   }

   private void setFilename(String data)
   {
      if (data == null) return;
      int i = data.indexOf("filename=\"");
      if ( i != -1)
      {
         filepath = data.substring(i+10,data.length()-1) ;
         // strip any client-side directory part, whichever separator it uses
         int j = Math.max(filepath.lastIndexOf("\\"), filepath.lastIndexOf("/")) ;
         if(j != -1)
            filename = filepath.substring(j+1);
         else
            filename = filepath;
      }
   }

   private void setContentType(String data)
   {
      if (data == null) return;
      int i = data.indexOf(": ");
      if ( i != -1)
      {
         contentType = data.substring(i+2,data.length());
      }
      trace("Content Type is " + contentType);
   }

   /**
    * Parse the http post data to extract file and fields
    * @param req HttpServletRequest
    * @throws IOException
    */
   public void doUpload(HttpServletRequest req)throws IOException
   {

      ServletInputStream in = req.getInputStream();
      boolean bBoundary = false ;

      byte data[] = new byte[SIZE];
      int bytes = in.readLine(data,0,SIZE) ;

      trace("First Line is "+ new String (data,0,Math.max(bytes,0)));
      /**
       * We obviously need to bail out if the first line pulled
       * from the stream doesn't come up with multipart boundary data
       */

      if (bytes < 3){return ; }

      boundary = extractBoundary(in,data,SIZE);
      boundaryLength = boundary.length() ;

      fields = new Hashtable() ;
      filenames = new Vector() ;

      bytes = in.readLine(data,0,SIZE) ;
      if(bytes == -1)
         bBoundary = true ;
      /**
       * Cycle through HTTPData and write to file. Exit loop when
       * last form boundary is obtained which is boundary + "--".
       */

      while(!bBoundary && bytes != -1)
      {
         String newLine = new String(data,0,bytes);
         /**
          * Get the field name for Files only
          */
         if (newLine.startsWith("Content-Disposition: form-data; name=\""))
         {
            /**
             * Check if the field contains a file to write
             */
            if (newLine.indexOf("filename=\"") != -1)
            {
               setFilename(new String(data,0,bytes-2)); // CRLF
               if (filename == null) return ;

               trace("filename = " + filename);
               if (filename.length() > 0)
                  filenames.add(filename);
               readFile(in,newLine,filename);
            }
            else
            {
               int i = newLine.indexOf("name=\"");
               String fieldname = newLine.substring(i+6,newLine.length()-3);
               bytes = in.readLine(data,0,SIZE);
               trace(new String(data,0,bytes));
               bytes = in.readLine(data,0,SIZE);
               String line = new String(data,0,bytes) ;
               StringBuffer buf = new StringBuffer(SIZE) ;
               while((bytes != -1) && (!line.startsWith(boundary)))
               {
                  trace(line);
                  trace("bytes returned is "+ bytes + ":boundarylength is "+boundaryLength);
                  if (!isBoundary(line))
                     buf.append(line);
                  bytes = in.readLine(data,0,SIZE);
                  if (bytes >= 0)
                     line = new String(data,0,bytes);
               }
               buf.setLength(Math.max(0, buf.length() - 2)); // the CRLF belongs to the delimiter
               trace("value of " + fieldname + " is " + buf.toString());
               fields.put(fieldname,buf.toString());
            } // end else handles only fields
         }
         if (isLastBoundary(newLine))
         {
            bBoundary = true ;
         }
         else
         {
            bytes = in.readLine(data,0,SIZE);
         }
      }// end while
   }

   private void readFile(ServletInputStream in,String newLine,String filename)throws IOException
   {

      byte data[] = new byte[SIZE];
      /* Open a file on the users file system to write to */

      File dir = new File(savePath + filename);
      OutputStream bos = filename.length() == 0 ? OutputStream.nullOutputStream()
         : new BufferedOutputStream(new FileOutputStream(dir),65536);
      int bytes = 0, totalBytes = 0;
      try {

      bytes = in.readLine(data,0,data.length); //getContentType
      setContentType(new String(data,0,bytes-2));
      if (contentType != null) contentTypes.put(filename, contentType);
      bytes = in.readLine(data,0,SIZE); // get encoding field - not being used at this point

      data = new byte[SIZE];
      bytes = in.readLine(data,0,SIZE);
      String line = new String (data,0,bytes) ;

      byte held[] = new byte[0] ; // the last two bytes read: before the delimiter, its CRLF
      while ((bytes != -1) && (!line.startsWith(boundary)))
      {
         byte all[] = Arrays.copyOf(held, held.length + bytes) ;
         System.arraycopy(data,0,all,held.length,bytes) ;
         int keep = Math.min(2, all.length) ;
         bos.write(all,0,all.length-keep) ;
         held = Arrays.copyOfRange(all,all.length-keep,all.length) ;
         totalBytes += bytes;
         data = new byte[SIZE];
         bytes = in.readLine(data,0,data.length);
         if (bytes != -1) line = new String (data,0,bytes) ;
      }// end while
      trace("total bytes read is "+totalBytes);

      } finally {
         bos.close();
      }
   }

   private String extractBoundary(ServletInputStream in, byte []data,int size) throws IOException
   {
      String b = new String(data,0,size).trim() ;
      String c = null;
      int mark = b.indexOf("---");
      int bytes = b.length();
      /*
      * It seems the boundary is not on the first line of
      * the postdata. As a fix loop until you find it
      */

      while(mark == -1)
      {
         bytes = in.readLine(data,0,size);
         c = new String(data,0,bytes);
         trace("the value of temp is " + c);
         mark = c.indexOf("---");
      }// end while

      if (c != null)
      {
         b = c.substring(0,bytes-2);
      }

      trace("*****boundary "+b);

      return(b);
   }

   private boolean isLastBoundary(String line)
   {
      String z = line.trim() ;
      if (z.equals(boundary))
         return(false) ;
      else
         if (z.length() == boundaryLength+2)
         {
            trace(z);
            if("--".equals(z.substring(boundaryLength)))
               return(true);
         }
         return(false);
   }

   private boolean isBoundary(String line)
   {
      if (line.startsWith(boundary))
         return(true);
      else
         return(false);
   }

   private void dump (ServletInputStream in ) throws IOException
   {
      trace("dumping the stream");
      int bytes = 0;
      byte [] data = new byte[SIZE];
      bytes = in.readLine(data,0,SIZE);
      while(bytes != -1)
      {
         if (bytes > 0) trace(new String(data,0,bytes));
         bytes = in.readLine(data,0,SIZE);
      }
   }



   private void trace(String msg)
   {
      if (bDebug)
         System.out.println(msg);
   }
}
