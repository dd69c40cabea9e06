/*
 * Reads JSON from a URL into a Jackson tree on a background thread, then on the UI thread either
 * passes the tree and the caller's mode to the callback or, on failure, shows a toast for mode 0
 * or 3.
 */
package spt.w0pw0p.vpnmod.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URL;

import spt.w0pw0p.vpnmod.interfaces.UpdateResponse;

public class CheckUpdates extends AsyncTask<String, Void, JsonNode> {
    private ObjectMapper mapper;
    private Context mContext;
    private URL mUrl;
    private UpdateResponse mResponse = null;
    /**
     * Returned unchanged to the callback, and used to pick the error message on failure.
     */
    private int mMode;
    private String TAG = "CheckUpdates";

    public CheckUpdates(Context context, ObjectMapper objectMapper, URL url, UpdateResponse response, int mode){
        mapper = objectMapper;
        mContext = context;
        mUrl = url;
        mResponse = response;
        mMode = mode;
    }

    @Override
    protected JsonNode doInBackground(String... params) {
        Log.d(TAG, "Starting update...");
        try {
            // Ignores the execute() arguments and reads the URL given at construction; a network
            // or parse IOException becomes null.
            return mapper.readTree(mUrl);
        } catch(IOException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(JsonNode jsonNode) {
        if(jsonNode != null) {
            // The callback must be non-null when the fetch succeeds.
            mResponse.onUpdateResponse(jsonNode, mMode);
        } else {
            // Mode 0 checks for app updates, mode 3 checks the server status
            if(mMode == 0){
                Toast.makeText(mContext, "Error checking updates. Please make sure to have working internet access.", Toast.LENGTH_LONG).show();
            } else if(mMode == 3){
                Toast.makeText(mContext, "Error checking server status. Please make sure to have working internet access.", Toast.LENGTH_LONG).show();
            }
        }

    }
}
