/*
 * Holds the settings of one card-processing gateway account as strings plus one boolean flag,
 * filled through setters and read back through getters. The constructor gives most fields a
 * default so the trimming getters can run at once, but gateway variables 1 and 4 get none and stay
 * null until set. Most getters trim on read while setters store the value as given; the
 * abbreviation is the exception, being upper-cased on write. toString joins a subset of the raw,
 * untrimmed values with '|'.
 */
package ralleren.ncs.classes;

public class CCProcessingCompany {

    private String _CompanyAbbreviation;
    private String CompanyName;
    private String VehicleNum;
    private String _ServiceLink;
    private String _UserName;
    private String _AccountPassword;
    private String _MerchantId;
    private String _BankId;
    private String _Others;
    /**
     * Gateway variables 1 and 4 are never set by the constructor, so their getters return null
     * until a setter runs; unlike most getters here they also return the value untrimmed.
     */
    private String _iGatewayVariable1;
    private String _iGatewayVariable2;
    private String _iGatewayVariable3;
    private String _iGatewayVariable4;
    private String _vVersion;
    private String _vProduct;
    private String _vKey;
    private boolean _isTestCAWKey;
    private String _PaymentProcessingMethod;
    private String _MultiStepScenario;
    private String _iAffiliateID;

    /**
     * Several defaults are not empty: user name "0", gateway variables 2 and 3 "0", version "1.0",
     * payment method "-1", multi-step scenario "1", affiliate ID "-1". Each trimming getter calls
     * trim on its field, so storing null through the matching setter makes that getter throw
     * NullPointerException.
     */
    public CCProcessingCompany() {
        _CompanyAbbreviation = "";
        CompanyName = "";
        VehicleNum = "";
        _ServiceLink = "";
        _UserName = "0";
        _AccountPassword = "";
        _MerchantId = "";
        _BankId = "";
        _Others = "";
        _iGatewayVariable2 = "0";
        _iGatewayVariable3 = "0";
        _vVersion = "1.0";
        _vProduct = "";
        _vKey = "";
        _isTestCAWKey = false;
        _PaymentProcessingMethod = "-1";
        _MultiStepScenario = "1";
        _iAffiliateID = "-1";
    }

    public String get_iGatewayVariable1() {
        return _iGatewayVariable1;
    }

    public void set_iGatewayVariable1(String _iGatewayVariable1) {
        this._iGatewayVariable1 = _iGatewayVariable1;
    }

    public String get_iGatewayVariable4() {
        return _iGatewayVariable4;
    }

    public void set_iGatewayVariable4(String _iGatewayVariable4) {
        this._iGatewayVariable4 = _iGatewayVariable4;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getVehicleNum() {
        return VehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        VehicleNum = vehicleNum;
    }

    public String get_CompanyAbbreviation() {
        // Trimming happens on read, not on write: set_CompanyAbbreviation(" visa ") stores " VISA
        // " and this returns "VISA".
        return _CompanyAbbreviation.trim();
    }

    public void set_CompanyAbbreviation(String _CompanyAbbreviation) {
        // Upper-casing uses the default locale and happens at write time, so a null argument
        // throws here rather than later in the getter.
        this._CompanyAbbreviation = _CompanyAbbreviation.toUpperCase();
    }

    public String get_ServiceLink() {
        return _ServiceLink.trim();
    }

    public void set_ServiceLink(String _ServiceLink) {
        this._ServiceLink = _ServiceLink;
    }

    /**
     * The default "0" is returned until a user name is set.
     */
    public String get_UserName() {
        return _UserName.trim();
    }

    public void set_UserName(String _UserName) {
        this._UserName = _UserName;
    }

    public String get_AccountPassword() {
        return _AccountPassword.trim();
    }

    public void set_AccountPassword(String _AccountPassword) {
        this._AccountPassword = _AccountPassword;
    }

    public String get_MerchantId() {
        return _MerchantId.trim();
    }

    public void set_MerchantId(String _MerchantId) {
        this._MerchantId = _MerchantId;
    }

    public String get_BankId() {
        return _BankId.trim();
    }

    public void set_BankId(String _BankId) {
        this._BankId = _BankId;
    }

    public String get_iGatewayVariable2() {
        return (_iGatewayVariable2.trim());
    }

    public void set_iGatewayVariable2(String _iGatewayVariable2) {
        this._iGatewayVariable2 = _iGatewayVariable2;
    }

    public String get_vKey() {
        return (_vKey.trim());
    }

    public void set_vKey(String _vKey) {
        this._vKey = _vKey;
    }

    public String get_vProduct() {
        return (_vProduct.trim());
    }

    public void set_vProduct(String _vProduct) {
        this._vProduct = _vProduct;
    }

    public String get_vVersion() {
        return (_vVersion.trim());
    }

    public void set_vVersion(String _vVersion) {
        this._vVersion = _vVersion;
    }

    public String get_iGatewayVariable3() {
        return (_iGatewayVariable3.trim());
    }

    public void set_iGatewayVariable3(String _iGatewayVariable3) {
        this._iGatewayVariable3 = _iGatewayVariable3;
    }

    public String get_Others() {
        return _Others.trim();
    }

    public void set_Others(String _Others) {
        this._Others = _Others;
    }

    public boolean get_isTestCAWKey() {
        return _isTestCAWKey;
    }

    public void set_isTestCAWKey(boolean _isTestCAWKey) {
        this._isTestCAWKey = _isTestCAWKey;
    }

    public String get_PaymentProcessingMethod() {
        return _PaymentProcessingMethod.trim();
    }

    public void set_PaymentProcessingMethod(String _PaymentProcessingMethod) {
        this._PaymentProcessingMethod = _PaymentProcessingMethod;
    }

    public String get_MultiStepScenario() {
        return _MultiStepScenario.trim();
    }

    public void set_MultiStepScenario(String _MultiStepScenario) {
        this._MultiStepScenario = _MultiStepScenario;
    }

    /**
     * Returned exactly as stored, without trimming; "-1" until set.
     */
    public String get_iAffiliateID() {
        return _iAffiliateID;
    }

    public void set_iAffiliateID(String _iAffiliateID) {
        this._iAffiliateID = _iAffiliateID;
    }

    @Override
    public String toString() {

        // Uses the raw fields, so stored spaces survive, and it covers eight fields in this order.
        // With constructor defaults the result is "||0|||||-1": seven separators around the empty
        // strings, user name "0" and affiliate ID "-1".
        return _CompanyAbbreviation + "|" + _ServiceLink + "|" + _UserName + "|" + _AccountPassword + "|" + _MerchantId + "|" + _BankId + "|" + _Others + "|" + _iAffiliateID;
    }
}
