/*
 * Handles the install referrer broadcast by reading the "referrer" extra, saving it raw, and
 * splitting it into URL-decoded key/value pairs. The utm_term and utm_campaign values are then
 * stored in the "PreferenceUtils" shared preferences file. Their keys come from the "key_ga_id"
 * and "key_agency_id" string resources. Any exception ends the handling early.
 */
package com.lh.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.cadang.support.utils.PreferenceUtils;
import com.lh.sdk.core.util.SdkResUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class SdkInstallReferrerReceiver extends BroadcastReceiver
{
    private static final String TAG = "InstallReferrerReceiver";

    public final static String POST_REFERRER = "done";
    public final static String MY_REFERRER = "referrer";
    public final static String UTM_SOURCE = "utm_source";
    public final static String UTM_MEDIUM = "utm_medium";
    public final static String UTM_NAME = "utm_campaign";
    public final static String UTM_CONTENT = "utm_content";
    public final static String UTM_TERM = "utm_term";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Holds the decoded pairs; with a duplicate key the later pair wins, e.g.
        // "utm_term=a&utm_term=b" leaves utm_term as "b".
        Map<String, String> values = new HashMap<String, String>();

        try
        {
            if (intent.hasExtra(MY_REFERRER))
            {
                String referrerString = intent.getStringExtra(MY_REFERRER);
                PreferenceUtils.save(MY_REFERRER, referrerString);
                
                String[] pairs = referrerString.split("&");

                for (String singlePair : pairs)
                {
                    String[] parts = singlePair.split("=");
                    // A pair without "=" maps to "", and only the first two pieces are kept, so
                    // "k=v=w" stores k as "v" and "a" alone stores a as "".
                    values.put(URLDecoder.decode(parts[0]), parts.length > 1 ? URLDecoder.decode(parts[1]) : "");

                }
                
            	{
	            	/* Save GA ID */
		            int key_ga_id = SdkResUtil.getStringIdByName(context, "key_ga_id");
		            // The preference key is the text of the looked-up string resource, not the
		            // resource name itself.
		            String keyGAString = context.getString(key_ga_id);
		            /* Save Agency ID */
		            int key_agency_id = SdkResUtil.getStringIdByName(context, "key_agency_id");
		            String keyAganecyId = context.getString(key_agency_id);
		            
		        	{
		        		String gaId = values.get("utm_term");
		            	// Only non-empty values are written, so a referrer lacking utm_term leaves
		            	// any earlier saved value in place.
		            	if (!TextUtils.isEmpty(gaId)) {
		            		savePref(context, keyGAString, values.get("utm_term"));
		            	}
		            }
		        	{
		        		String agencyId = values.get("utm_campaign");
		            	if (!TextUtils.isEmpty(agencyId)) {
		            		savePref(context, keyAganecyId, values.get("utm_campaign"));
		            	}
		            }
        	}
            	

                savePref(context, MY_REFERRER, referrerString);
                
                Log.d(TAG, referrerString);
            }

        }
        catch (Exception e)
        {
            // Values written before the failure stay saved; later steps in the try block are
            // skipped.
            e.printStackTrace();
        }
    }

    private void savePref(Context context, String key, String value)
    {
        SharedPreferences pref = context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
        // commit() writes synchronously; its boolean result is ignored.
        pref.edit().putString(key, value).commit();
    }
}
