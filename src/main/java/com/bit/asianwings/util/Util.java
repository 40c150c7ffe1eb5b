/*
 * Static helpers used across the app: the device id and the JSON body for config requests, asset
 * fonts, text and images, size-bounded bitmap decoding, SHA-1 hex digests, YouTube id extraction,
 * dial and browser intents, status-bar notifications, a 0–99 counter built from a text view and
 * two image buttons, simple dialogs and an OS release check. The class has no fields, so every
 * call works only from its arguments and the Context passed in.
 */
package com.bit.asianwings.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.asianwings.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Util {

	/**
	 * Reads the device's android_id from system settings; getJsonObjForConfig sends the same value
	 * as udid.
	 */
	public static String udid(Context cmx) {

		String udid = Settings.System.getString(cmx.getContentResolver(),
				"android_id");

		return udid;

	}

	/**
	 * Builds the body that GetConfig POSTs to the config link: app id, udid, installed versionCode
	 * as a string, fixed platform and dp strings, and empty coordinates. If any step throws, the
	 * fields put so far are still returned.
	 */
	public static JSONObject getJsonObjForConfig(Context ctx) {

		JSONObject jsonObj = new JSONObject();
		try {
			String appid = "YOUR_APP_ID";
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					"com.bit.asianwings", 0);
			int versioncode = pi.versionCode;

			String udid = Settings.System.getString(ctx.getContentResolver(),
					"android_id");

			jsonObj.put("app_id", appid);
			jsonObj.put("udid", udid);
			jsonObj.put("version", String.valueOf(versioncode));
			jsonObj.put("platform", "2");
			jsonObj.put("dp", "ytp");

			jsonObj.put("lat", ""); // Your latitude
			jsonObj.put("lng", ""); // Your longtitude

			Log.v("json", jsonObj.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObj;
	}

	public static Typeface header(Context cmx) {
		return Typeface.createFromAsset(cmx.getAssets(), "aparajb_0.ttf");
	}

	public static Typeface roboto(Context cmx) {
		return Typeface.createFromAsset(cmx.getAssets(),
				"roboto_condensed.ttf");
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, calculateInSampleSize turns them
	 * into a reduction factor against 768x1024, and the second decodes the reduced bitmap. If the
	 * asset cannot be opened, closing the null stream throws, the catch absorbs it and null is
	 * returned.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String strName) {
		AssetManager assetManager = context.getAssets();

		InputStream istr = null;
		try {
			istr = assetManager.open(strName);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();

		// decode with inJustDecodeBounds=true to check dimensions
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(istr, null, options);

		// The width limit is 768 and the height limit is 1024. Example: a 3000x4000 asset gives
		// ratios of round(3.9) = 4 on both sides, so it decodes at 750x1000.
		options.inSampleSize = calculateInSampleSize(options, 768, 1024);

		options.inJustDecodeBounds = false;

		Bitmap bitmap = null;
		try {
			// the bounds pass has read the first stream, so the bitmap comes from a new one
			istr.close();
			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr, null, options);
			istr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Divides each side by its limit, rounds, and keeps the smaller ratio so neither side drops
	 * much below its limit. Example: 2000 wide by 1000 high enters the branch, but
	 * round(1000/1024) = 1 beats round(2000/768) = 3, so 1 is returned. An 800x300 image yields 0,
	 * which BitmapFactory treats as 1.
	 */
	public static int calculateInSampleSize(
	        BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	
	    if (height > reqHeight || width > reqWidth) {
	
	        final int heightRatio = Math.round((float) height / (float) reqHeight);
	        final int widthRatio = Math.round((float) width / (float) reqWidth);
	
	        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	    }
	    return inSampleSize;
	}
	
	/**
	 * Writes each byte as two lowercase hex digits, high nibble first; the do-while runs exactly
	 * twice per byte. Masking after >>> keeps negative bytes correct, so -1 gives "ff".
	 */
	private static	 String convertToHex(byte[] data) { 
        StringBuilder buf = new StringBuilder();
        
        for (byte b : data) { 
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do { 
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while(two_halfs++ < 1); 
        } 
        return buf.toString(); 
    } 
    
    /**
     * ISO-8859-1 gives one byte per character, so text.length() covers the whole encoded array,
     * and characters outside that set encode as '?'. The result is 40 hex characters.
     */
    public static String SHA1(String text) 
            throws NoSuchAlgorithmException, UnsupportedEncodingException  { 
        MessageDigest md; 
        md = MessageDigest.getInstance("SHA-1"); 
        md.update(text.getBytes("iso-8859-1"), 0, text.length()); 
        byte[] sha1hash = md.digest(); 
        return convertToHex(sha1hash); 
    }
    

  /**
   * Shows a dialog titled APACRS that only the Okay button can close; the empty listener leaves
   * the dismissal to the dialog itself.
   */
  public static void showMessage(Context _c,String message)  
  {

		AlertDialog.Builder builder = new AlertDialog.Builder(_c);
		builder.setTitle("APACRS")
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Okay",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});

 AlertDialog alert = builder.create();
 alert.show();
	  
  }
  
  /**
   * Returns the 11-character id or an empty string, and the input must start with lower-case
   * "http" even though the pattern ignores case. Group 7 is the text after youtu.be/, v/, /u/w/,
   * embed/ or watch? plus an optional v=, up to the next #, & or ?. For a watch?v= URL with an
   * 11-character id followed by &t=10, group 7 is just the id, and any other length gives "".
   */
  public static String getYoutubeVideoId(String youtubeUrl)
    {
           String video_id="";
           if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {

               String expression = "^.*((youtu.be" + "\\/)"
                       + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*"; 
               CharSequence input = youtubeUrl;
               Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
               Matcher matcher = pattern.matcher(input);
               if (matcher.matches()) {
                    String groupIndex1 = matcher.group(7);
                    if(groupIndex1!=null && groupIndex1.length()==11)
                         video_id = groupIndex1;
               }
           }
           return video_id;
    }
  
  
  /**
   * ACTION_DIAL only opens the dialer with the number filled in; the NEW_TASK flag lets a
   * non-Activity context start it.
   */
  public static void PhoneCall(Context c,String number){

      Intent call =new android.content.Intent(android.content.Intent.ACTION_DIAL); 
      call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
      call.setData(Uri.parse("tel:"+number)); 
      c.startActivity(call);
     
  }

  public static void OpenBrowser(Context c,String link){

      Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
      c.startActivity(browserIntent);
     
  }

  /**
   * Decodes as UTF-8 in chunks of 2048 chars and closes the input stream even when reading throws.
   */
  public static String convertStreamToString(InputStream is)
          throws IOException {
      Writer writer = new StringWriter();

      char[] buffer = new char[2048];
      try {
          Reader reader = new BufferedReader(
                  new InputStreamReader(is, "UTF-8"));
          int n;
          while ((n = reader.read(buffer)) != -1) {
              writer.write(buffer, 0, n);
          }
      } finally {
          is.close();
      }
      String text = writer.toString();
      return text;
  }

/**
 * Sizes the buffer from available(), reads once, and decodes with the platform default charset;
 * returns null if the asset cannot be opened.
 */
public static String loadTextFromAssets(Context mContext,String filename) {
      String s = null;
      try {
          InputStream is = mContext.getAssets().open(filename);

          int size = is.available();

          byte[] buffer = new byte[size];

          is.read(buffer);

          is.close();

        s = new String(buffer);

      } catch (IOException ex) {

      }

      return s;

  }

  /**
   * Returns null when the asset cannot be opened.
   */
  public static Drawable loadImageFromAssets(Context mContext,String filename) {
      Drawable drawable=null;
	try {
		InputStream is = mContext.getAssets().open(filename);
		drawable = Drawable.createFromStream(is, null);
		is.close();

	} catch (IOException e) {
		
	}
	return drawable;
  }

  
  public static Typeface mm(Context cmx) {
		return Typeface.createFromAsset(cmx.getAssets(),
				"Zawgyi-One-20060620.ttf");
	}

	
	/**
	 * Does nothing below Jelly Bean; from Jelly Bean on it posts a big-text notification that
	 * opens link, and the fixed id 13 makes each call replace the previous one.
	 */
	public static void PushNotificationBigText(Context context,String link,String contentTitle,String contentText) {
				
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			PendingIntent pit = PendingIntent.getActivity(context, 0, it, 0);

			Notification.Builder build = new Notification.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher)
					.setWhen(System.currentTimeMillis()).setTicker(contentTitle)
					.setContentTitle(contentTitle).setContentText(contentText)
					.setContentIntent(pit).setAutoCancel(true);
			Notification noti = new Notification.BigTextStyle(build)
					.bigText(contentText).build();

			notificationManager.notify(13, noti);
		}

	}
	
	/**
	 * id is both the PendingIntent request code and the notification id, so reposting with the
	 * same id replaces the earlier alert, which UpdateReceiver relies on with ids 20 to 22.
	 */
	public static void PushNotification(Context context,Class<?> actionClass,String contentTitle,String contentText,int id) {
		
		Intent it = new Intent(context, actionClass);
		PendingIntent pit = PendingIntent.getActivity(context, id, it, 0);

		Notification noti = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setWhen(System.currentTimeMillis()).setTicker(contentTitle)
				.setContentTitle(contentTitle).setContentText(contentText)
				.setContentIntent(pit).build();

		// hide the notification after its selected

		noti.flags = Notification.FLAG_AUTO_CANCEL;

		NotificationManager notiman = (NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE);
		notiman.notify(id, noti);
	}
	
	/**
	 * Uses notification id 0, so each link notification replaces the one before it.
	 */
	public static void PushNotification(Context context,String link,String contentTitle,String contentText) {
		
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		PendingIntent pit = PendingIntent.getActivity(context, 0, it, 0);

		Notification noti = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setWhen(System.currentTimeMillis()).setTicker(contentTitle)
				.setContentTitle(contentTitle).setContentText(contentText)
				.setContentIntent(pit).build();

		// hide the notification after its selected

		noti.flags = Notification.FLAG_AUTO_CANCEL;

		NotificationManager notiman = (NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE);
		notiman.notify(0, noti);
	}
	
	/**
	 * Keeps textView between 0 and 99. The text is reset to 0, up adds one while the value is
	 * below 99, and down subtracts one while it is 1 or more. Each click reads the current value
	 * back from the text, so the text must stay an integer.
	 */
	public static void  MyPicker(final TextView textView,ImageView up,ImageView down){
		
		 textView.setText("0");
		 
		 up.setOnClickListener(new View.OnClickListener() {
					
				int upValue;
				@Override
				public void onClick(View v) {
					
					upValue = Integer.parseInt(textView.getText().toString());
					if(upValue<99){    						
					upValue++;
					textView.setText(upValue + "");      					
					}					
				}
			});

		 down.setOnClickListener(new View.OnClickListener() {
					int downValue;

					@Override
					public void onClick(View v) {    							
						downValue = Integer.parseInt(textView.getText().toString());    				 
						if(downValue>=1){
						downValue--;    					    				
						textView.setText(downValue + "");  
						}
					}
				});
		 
	}
	
	/**
	 * The Close button has no listener, so pressing it only dismisses the dialog.
	 */
	public static void PopupMessage(Context context,String message){
		
		   AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton("Close", null);
        builder.create();  
        builder.show();
		
	}
	
	/**
	 * Parses at most the first three characters of the release: "4.4.2" gives 4.4, so true, and
	 * "2.3.6" gives 2.3, so false. A release that does not parse leaves the result false.
	 */
	public static boolean CheckDeviceVersion(){
		
		boolean z=false;
		double limitVersion   =  4.0;				
		
		String s = Build.VERSION.RELEASE;
		
		 try {
		    // releases like "10" are shorter than three characters
		    String v = s.substring(0, Math.min(3, s.length()));	    
		    double version = Double.parseDouble(v);
		    if(version >= limitVersion)   z=true;							    
		 }
		 catch (Exception e) {}
		
		return z;
	}
	
}
