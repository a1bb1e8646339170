/*
 * Static file helpers that copy a stream, file or directory tree, search a tree for a name, read a
 * file into memory and delete a tree. The stream copy is the core routine: copy(File, File) and
 * powerfullCopy both open buffered file streams and pass them to it. findFile, powerfullCopy and
 * powerfullDelete recurse depth-first through subdirectories.
 */
package com.selsaren.util.file;

import com.selsaren.util.MLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private static final int BUFFER_SIZE = 2048;

    public static int copy(File sourceFile, File targetFile) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(sourceFile));
        OutputStream out = new BufferedOutputStream(new FileOutputStream(targetFile));
        // The stream overload closes both streams, so both files are released when this returns.
        return copy(in, out);
    }

    /**
     * 
     * IO 처리를 위한 입출력 스트림 하나씩 복사 한다.
     * 
     * @param inStream 입력 스트림
     * @param outStream 출력 스트림
     * @return 복사한 바이트 수
     */
    public static int copy(InputStream inStream, OutputStream outStream) {
        // Running total of bytes written; for example, a 5000-byte input gives reads of 2048, 2048
        // and 904, and 5000 is returned.
        int ret = 0;
        
        try {
            int bytesRead;
            byte[] buf = new byte[BUFFER_SIZE];

            while ((bytesRead = inStream.read(buf)) != -1) {
                outStream.write(buf, 0, bytesRead);
                ret += bytesRead;
            }
            outStream.flush();
        } catch(IOException e) {
        	if (MLog.PRINT_LOG) {
                e.printStackTrace();
	        }
        	// The IOException is wrapped as an unchecked exception, so callers see a
        	// RuntimeException and not the IOException that the File overload declares.
        	throw new RuntimeException(e);
        } finally {
            // The caller hands ownership of both streams to this method; they are closed even
            // after a failure, and errors while closing are dropped.
            try { inStream.close(); }
            catch(IOException e) { }
            try { outStream.close(); }
            catch(IOException e) { }
        }

        return ret;
    }
    
    /**
     * Does a case-insensitive, depth-first search that starts in parent itself or, if parent is a
     * file, in its directory; a directory whose name matches is returned before its contents are
     * searched.
     */
    public static File findFile(File parent, String filename) throws Exception{
        File root;
        
        if(parent.isDirectory()){
         root = parent;
        }else{
         root = parent.getParentFile();
        }
       
        // listFiles returns null when root can't be listed, and that ends the search of this
        // branch with null.
        File[] list = root.listFiles();
        if (list == null) {
         return null;
        }
        
        for(int j=0; j<list.length; j++){
         if(list[j].getName().compareToIgnoreCase(filename)==0){            
          return list[j];
         }else if(list[j].isDirectory()){
          root = list[j];

          // A match inside a subdirectory is returned at once, before the later siblings are
          // checked.
          File tempfile = findFile(root, filename);

          if(tempfile!=null){
           return tempfile;
          }
         }
        }
       
        return null;
       }
    
    
    /**
	 * 파일로 부터 바이트 배열 읽기 <br/>
	 * 
	 * @param file 읽을 파일
	 * @return 파일 내용
	 * @throws Exception
	 */
	public static byte[] getFileByteArray(File file) throws Exception {

		ByteArrayOutputStream os = new ByteArrayOutputStream();

		FileInputStream is = new FileInputStream(file);
		byte[] buff = new byte[1024];
		int read = 0;

		try {
			while ((read = is.read(buff, 0, buff.length)) != -1) {
				os.write(buff, 0, read);
			}

			os.flush();
		} catch (Exception e) {
			throw e;
		} finally {
			// Only the file stream needs closing, since the ByteArrayOutputStream holds nothing
			// but memory.
			is.close();
		}

		return os.toByteArray();
	}

	public static byte[] getFileByteArray(String filepath) throws Exception {
		File file = new File(filepath);
		return getFileByteArray(file);
	}

    
    /*파일이나 폴더를 파워풀하게 복사할 때 사용한다.*/
	public static void powerfullCopy(File src, File dest) throws IOException {		
		     // A plain file is copied straight to dest; otherwise dest is used as a directory and
		     // the tree is mirrored into it.
		     if (src.isFile()) {
		      copy(src, dest);
		      return;
		     }
		     // mkdir creates only the last path level, so dest's parent must already exist; if
		     // dest is already a directory, the copy goes on into it.
		     dest.mkdir();		 
		     File[] list = src.listFiles();		 
		     if (list == null) {
		      throw new IOException("cannot list " + src);
		     }
		     for(int i =0; i< list.length;i++ ){		     
		      File tempsrc = list[i];
		      File tempdes = new File(dest, tempsrc.getName());
		  
		      if (tempsrc.isFile()) {
		       // createNewFile returns false without error when the file exists, and copy then
		       // overwrites it anyway.
		       tempdes.createNewFile();		   
		       copy(tempsrc, tempdes);
		      } else {
		       powerfullCopy(tempsrc, tempdes);
		      }
		     }
		}	
	
	
	/**
	 * Deletes the children before the directory because File.delete removes only empty
	 * directories; delete results are not checked, so an entry that can't be removed stays with
	 * its ancestors and no exception is thrown.
	 */
	public static void powerfullDelete(File target) throws Exception{		
	     if(target == null){
	      return;
	     }
	    
	     if(target.isDirectory()){	      
	      File[] list = target.listFiles();	    
	      // If listFiles returns null the loop does nothing, but deleting the target is still
	      // tried.
	      for(int i =0; list != null && i< list.length; i++){	       
	       if(list[i].isDirectory()){			    	   
	        powerfullDelete(list[i]);	       
	       }else{	        
	        list[i].delete();	       
	       }
	      }	      
	     }	    
	     target.delete();	   
	    }

}
