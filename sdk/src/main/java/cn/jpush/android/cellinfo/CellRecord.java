/*
 * Holds one cell's identifiers, filled through the setters, and gives them out three ways: a JSON
 * object as text, a one-element JSON array and a key=value summary.
 */
package cn.jpush.android.cellinfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// One CDMA cell: toString() is its JSON object text.
class CellRecord {

    private int baseStationId;
    private int networkId;
    private int mnc;
    private int mcc;
    private String type;

    CellRecord() {
    }

    void setBaseStationId(int baseStationId) {
        this.baseStationId = baseStationId;
    }

    void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    void setMnc(int mnc) {
        this.mnc = mnc;
    }

    void setMcc(int mcc) {
        this.mcc = mcc;
    }

    void setType(String type) {
        this.type = type;
    }

    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        // JSONObject.put drops the key when the value is null, so an unset type leaves "type" out
        // of the JSON.
        try {
            json.put("bid", baseStationId);
            json.put("nid", networkId);
            json.put("mnc", mnc);
            json.put("mcc", mcc);
            json.put("type", type);
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Wraps the one object in an array, for example [{"bid":1,"nid":2,...}], so the result is a
     * list even for a single cell.
     */
    JSONArray toJsonArray() {
        return new JSONArray().put(toJson());
    }

    /**
     * Unlike the JSON, mcc comes before mnc here, and a null type prints as "null".
     */
    String getSummary() {
        return "bid=" + baseStationId + " nid=" + networkId + " mcc=" + mcc + " mnc=" + mnc + " type=" + type;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
