/*
 * Holds one affiliate record read from a JSON object: a name, an ID, an owner ID and a flag for
 * whether it owns its family. fromJSON fills all four fields, and getters and setters expose them.
 */
package ralleren.ncs.classes;

import org.json.JSONException;
import org.json.JSONObject;

public class Affiliate {

    private String AffiliateName = "";
    private String iAffiliateID = "";
    private Boolean isFamilyOwner = false;
    private String iFamilyOwnerID = "";

    /**
     * Overwrites all four fields, so a reused instance keeps nothing from an earlier object: a
     * missing key resets a string to "" and the flag to false. The && skips getBoolean when the
     * key is absent. If getBoolean cannot read a present value as a boolean, it throws
     * JSONException, and the two name and ID fields set before it stay changed.
     */
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        AffiliateName = jsonObject.has("AffiliateName")?jsonObject.getString("AffiliateName"):"";
        iAffiliateID = jsonObject.has("iAffiliateID") ?jsonObject.getString("iAffiliateID") : "";
        isFamilyOwner = jsonObject.has("isFamilyOwner") && jsonObject.getBoolean("isFamilyOwner");
        iFamilyOwnerID = jsonObject.has("iFamilyOwnerID") ? jsonObject.getString("iFamilyOwnerID") : "";
    }

    public String getAffiliateName() {
        return AffiliateName;
    }

    public void setAffiliateName(String affiliateName) {
        AffiliateName = affiliateName;
    }

    public String getiAffiliateID() {
        return iAffiliateID;
    }

    public void setiAffiliateID(String iAffiliateID) {
        this.iAffiliateID = iAffiliateID;
    }

    public Boolean getFamilyOwner() {
        return isFamilyOwner;
    }

    public void setFamilyOwner(Boolean familyOwner) {
        isFamilyOwner = familyOwner;
    }

    public String getiFamilyOwnerID() {
        return iFamilyOwnerID;
    }

    public void setiFamilyOwnerID(String iFamilyOwnerID) {
        this.iFamilyOwnerID = iFamilyOwnerID;
    }
}
