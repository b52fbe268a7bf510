/*
 * Handles an img tag by covering the image character just written to the output with a clickable
 * span. Clicking that span copies the picture from the app assets into the cache directory, once.
 * The cached file is named by the md5 of the url with its last dot-separated part as the
 * extension. A toast is shown when the cached file exists but is empty.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Toast;

import com.evdanix.library.a.k;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {
	private Context context;
	public HtmlTagHandler(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		 // Runs on both the opening and the closing call. It reads the source of the ImageSpan
		 // that covers the last character of output and lays the click span over that same
		 // character.
		 if(tag.toLowerCase().equals("img")){
         	 int len = output.length();
              
              ImageSpan[] images = output.getSpans(len-1, len, ImageSpan.class);
               
              String imgURL = images[0].getSource();
              
              output.setSpan(new ImageClick(context,imgURL), len-1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         
     }
	
	private class ImageClick extends ClickableSpan {
		private String url;
		private Context context;
		public ImageClick (Context context, String url) {
			this.context = context;
			// The url is stored as k.b returns it, and every later step (hash, extension, asset
			// path) uses that value.
			this.url = k.b(url);
		}
		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);
			String pictureName = Common.md5(url);
			// The url is split on a literal dot. A url with no dot yields one part, and the click
			// then does nothing. Example: "img/a.png" gives the extension "png".
			String[] path = url.split("\\.");
			if(path.length==1) {
				// The trace exit has to be paired with the enter on this early return as well as
				// at the end of the method.
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			String typeName = path[path.length-1];
			String full = context.getCacheDir()+"/"+pictureName+"."+typeName;
			File fullPicture = new File(full);
			
			// Copying only happens when the file is missing, so later clicks reuse the cached
			// copy.
			if(!fullPicture.exists()) {
				try {
					fullPicture.createNewFile();
					InputStream isz = context.getAssets().open(url);
					FileOutputStream fos = new FileOutputStream(fullPicture);
					byte[] buffer = new byte[128*1024];
					int size = isz.read(buffer);
					
					// The copy ends when read returns 0 or -1.
					while(size>0) {
						fos.write(buffer, 0, size);
						size = isz.read(buffer);
					}
					
					isz.close();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();					
				}
			}
			
			// A file that was created but got no bytes (for example because the asset open failed
			// after createNewFile) has length 0, and that case triggers the toast.
			if(fullPicture.exists() && (int)fullPicture.length()<=0) {
				Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
}
