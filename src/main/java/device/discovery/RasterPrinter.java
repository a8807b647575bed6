/*
 * Converts a bitmap into ESC * bit-image printer commands, writing them to a stream one band at a
 * time. The constructor draws the image over a white canvas of the same size, so transparent
 * pixels print as white. printRaster24 sends 24-dot bands in mode 39, and printRaster8 sends 8-dot
 * bands in mode 1. Both trim blank columns on the right, replace a band with no dark pixel by a
 * bare ESC J feed, and close the stream when done.
 */
package device.discovery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class RasterPrinter {
	public int width;
	public int height;
	public Bitmap image;
	public Canvas canvas;

	@Override
	public void finalize() throws Throwable{
		image = null;
		canvas = null;
		super.finalize();
	}
	
	public RasterPrinter(Bitmap image)
	{
		// These defaults are overwritten at once by the source image's size.
		width = 900;
		height = 720;
				
		width = image.getWidth();
		height = image.getHeight();
		
		this.image = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(this.image);
		
		this.canvas.drawColor(Color.WHITE);
	    this.canvas.drawBitmap(image, 0, 0, null);
	}
	
	
	
	public int printRaster24(OutputStream os) {
	    // The buffer holds a 5-byte header, 3 bytes per column and a 4-byte trailer; for width 576
	    // that needs 1737 of the 2821 bytes allocated.
	    byte[] b = new byte[(width + 23) * 24 / 8 + 1024];
	    int data = 0;
	    int colorPixel = 0;
	    int new_len = 0;
	    boolean is_white_line = true;
	    boolean is_char_line = false;
	    DataOutputStream output = null;
	    
	try {
		output = new DataOutputStream(os);
	} catch (Exception e) {
		e.printStackTrace();
	}
    
	    // The band count rounds up, so height 50 gives 3 bands; rows past the bottom count as
	    // white.
	    for (int r = 0; r <= (height + 23) / 24 - 1; r++) {
	      b[0] = 27;
	      b[1] = 42;
	      b[2] = 39;
	      // The header is ESC * 39 followed by the column count, low byte first.
	      b[3] = (byte)(width & 0xFF);
	      b[4] = (byte)(width >> 8);
	      is_white_line = true;
	      int max_c = 0;
	      int pos = 5;
	      for (int c = 0; c <= width - 1; c++) {
	        is_char_line = true;
	        for (int j = 0; j <= 2; j++) {
	          // Each column byte packs 8 vertical pixels, top pixel in the highest bit: a dark
	          // pixel adds 1, and the value shifts left after each of the first seven pixels.
	          for (int i = 0; i <= 7; i++) {
	            int y = r * 24 + j * 8 + i;
	            if (y >= height) {
	              // Rows past the bottom take the largest 24-bit value, which is never counted as
	              // dark.
	              colorPixel = 16777215;
	            } else {
	              int pixel = this.image.getPixel(c, r * 24 + j * 8 + i);
        		  colorPixel = pixel & 0x00FFFFFF;
	            }
	            		        		
	              // The packed RGB value is compared as one number, so the red channel weighs most
	              // in the dark test.
	              if (colorPixel <= 14737632) {
	              // black
	              data++;
	              is_white_line = false; // set if line has any data 
	              max_c = 0;             // column has data
	            }

	            if (i < 7) {
	              data <<= 1;
	            }
	          }

	          b[(pos++)] = (byte)data;
	          if (data > 0) {  // set if line has any data
	            is_char_line = false;
	          }
	          data = 0;
	        } // END: column bytes

	        // max_c counts the trailing blank columns: it grows on each column whose three bytes
	        // are zero and resets on any dark pixel.
	        if (is_char_line) {
	          max_c++;
	        } else {
	          max_c = 0;
	        }

	      }   // END: columns

	      // Trailing blank columns are cut, 3 bytes each, and the header count is lowered to
	      // match. For example, width 100 with 40 blank columns on the right sends 60 columns and
	      // 185 bytes before the trailer.
	      if ((is_white_line) || (max_c <= 0)) {
	        new_len = pos;
	      } else {
	        new_len = pos - 3 * max_c;
	        max_c = width - max_c;
	        b[3] = (byte)(max_c & 0xFF);
	        b[4] = (byte)(max_c >> 8);
	      }
	      // The trailer is a carriage return, then ESC J 24 to feed 24 dots.
	      b[(new_len++)] = 13;
	      b[(new_len++)] = 27;
	      b[(new_len++)] = 74;
	      b[(new_len++)] = 24;

	      if (output != null)
	        try {
	          // A band with no dark pixel sends only the ESC J 24 feed, not the image data.
	          if (is_white_line) {
	            output.writeByte(27);
	            output.writeByte(74);
	            output.writeByte(24);
	          } else {
	            output.write(b, 0, new_len);
	          }
	        } catch (Exception e) {
	          e.printStackTrace();
	        }
	    }
	    // Closing output also closes os, so the caller's stream cannot be reused after printing.
	    if (output != null) {
	      try {
	        output.size();
	        output.flush();
	        output.close();
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	    }
	    // Always returns 1, because write errors are only printed.
	    return 1;
	  } // END: printRaster24
	  
	  
	  /**
	   * Uses the same scheme as printRaster24 with 8-dot bands: mode 1, one byte per column,
	   * trailing blank columns trimmed one byte each and an 8-dot feed after each band. A band
	   * with no dark pixel sends ESC J 1 instead.
	   */
	  public int printRaster8(OutputStream os) {
		    byte[] b = new byte[(width + 23) * 24 / 8 + 1024];
		    int data = 0;
		    int colorPixel = 0;
		    int new_len = 0;
		    boolean is_white_line = true;
		    boolean is_char_line = false;
		    DataOutputStream output = null;
		    
		try {
			output = new DataOutputStream(os);
		} catch (Exception e) {
			e.printStackTrace();
		}
		    
		    // The band count rounds up, so height 50 gives 7 bands.
		    for (int r = 0; r <= (height + 7) / 8 - 1; r++) {
	    	  b[0] = 27;
	    	  b[1] = 42;
	    	  b[2] = 1;
	    	  b[3] = (byte)(width & 0xFF);
	    	  b[4] = (byte)(width >> 8);
	    	  is_white_line = true;
	    	  int max_c = 0;
	    	  int pos = 5;
	    	  for (int c = 0; c <= width - 1; c++) {
	    		  is_char_line = true;
	    		  for (int j = 0; j <= 0; j++) {
	    			  data = 0;
	    			  for (int i = 0; i <= 7; i++) {
	    				  int y = r * 8 + j * 8 + i;
	    				  if (y >= height) {
	    					  colorPixel = 16777215;
	    				  } else {
	    					  int pixel = this.image.getPixel(c, r * 8 + j * 8 + i);
	    					  colorPixel = pixel & 0x00FFFFFF;
	    				  }
	            		  
	            		  if (colorPixel <= 14737632) {
	            			  // black
	            			  data++;
	            			  is_white_line = false; // set if line has any data 
	            			  max_c = 0;         
	            		  }

	            		  if (i < 7) {
	            			  data <<= 1;
	            		  }
	    			  }

	    			  b[(pos++)] = (byte)data;   			  
	    			  if (data > 0) {  // set if line has any data
	    				  is_char_line = false;
	    			  }
	    		  } // END: Read y

	    		  if (is_char_line) {
	    			  max_c++;
	    		  } else {
	    			  max_c = 0;
	    		  }
	    	  }   

	    	  if ((is_white_line) || (max_c <= 0)) {
	    		  new_len = pos;
	    	  } else {
	    		  new_len = pos - 1 * max_c;
	    		  max_c = width - max_c;
	    		  b[3] = (byte)(max_c & 0xFF);
	    		  b[4] = (byte)(max_c >> 8);
	    	  }
	    	  b[(new_len++)] = 13;
	    	  b[(new_len++)] = 27;
	    	  b[(new_len++)] = 74;
	    	  b[(new_len++)] = 8;

	    	  if (output != null)
	    		  try {
	    			  if (is_white_line) {
	    				  output.writeByte(27);
	    				  output.writeByte(74);
	    				  output.writeByte(1);
	    			  } else {
	    				  output.write(b, 0, new_len);
	    			  }
	    		  } catch (Exception e) {
	    			  e.printStackTrace();
	    		  }

		    }

		    if (output != null) {
		    	try {
		    		output.size();
		    		output.flush();
		    		output.close();
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
		    }

		return 1;
	  }

}
