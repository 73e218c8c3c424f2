/*
 * Drains an input stream line by line on its own thread, echoing each line to standard output with
 * the type and a '>' in front and, when a redirect stream is given, also copying it there.
 */
package lotus.domino.setup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

class StreamGobbler extends Thread
{
    InputStream is;
    String type;
    OutputStream os;
    
    StreamGobbler(InputStream is, String type)
    {
        this(is, type, null);
    }
    
    StreamGobbler(InputStream is, String type, OutputStream redirect)
    {
        this.is = is;
        this.type = type;
        this.os = redirect;
    }
    
    public void run()
    {
        try
        {            
            PrintWriter pw = null;
            if (os != null)
                pw = new PrintWriter(os);
                
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line=null;
            // For type "ERR" and line "x" this prints "ERR>x"; the redirect is flushed only after
            // the stream ends, and an IOException stops the loop with a stack trace.
            while ( (line = br.readLine()) != null)
            {
                if (pw != null)
                    pw.println(line);
				  System.out.println(type + ">" + line);                 
            }
            if (pw != null)
                pw.flush();
        } catch (IOException ioe)
            {
            ioe.printStackTrace();  
            }
    }
}
