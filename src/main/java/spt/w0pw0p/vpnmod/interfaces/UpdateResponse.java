/*
 * Callback that receives a parsed JSON tree together with an integer mode.
 */
package spt.w0pw0p.vpnmod.interfaces;

import com.fasterxml.jackson.databind.JsonNode;

public interface UpdateResponse {
    void onUpdateResponse(JsonNode json, int mode);
}
