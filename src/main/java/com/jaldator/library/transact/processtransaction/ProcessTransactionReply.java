/*
 * Holds the outcome of a processed transaction: the datablock fields filled by
 * ProcessTransactionParser, plus the response, code, description, URL and trace text read through
 * inherited AbstractResponse getters. Every field starts at a default and changes only when the
 * parser finds a non-null value. An unset string therefore reads "" (expyear reads "0") and an
 * unset number reads 0. toString joins all of them into one line.
 */
package com.jaldator.library.transact.processtransaction;

import com.jaldator.library.abstracts.AbstractResponse;

public class ProcessTransactionReply extends AbstractResponse {

    /**
     * Identifies this class version to Java serialization.
     */
    private static final long serialVersionUID = 1L;


    private  String authcode = "";
    private  String approved = "";
    private  String cvv2reply = "";
    private  String avsreply = "";
    /**
     * gateid and bankid come from optInt, so 0 means zero, absent or not a number.
     */
    private  int gateid = 0;
    private  int bankid = 0;
    private  String corporatecardindicator = "";
    private  String invoiceno = "";
    private  String firstname = "";
    private  String lastname = "";
    private  String cardtype = "";
    private  String last4 = "";
    private  String expmonth = "";
    /**
     * expyear defaults to "0" while expmonth and the other strings default to "", so a test for a
     * missing year must compare with "0".
     */
    private  String expyear = "0";
    private  String processor_token = "";

    /**
     * The amounts keep their cents (the parser reads them with optDouble). Here too, 0 stands for
     * both zero and absent.
     */
    private  double approvedhsaamt = 0;
    private  double approvedamt = 0;
    private  double bal = 0;
    /**
     * Kept as text, unlike the number amounts above, so it is stored exactly as received.
     */
    private  String returncheckservicecharge = "";

    // Getters and Setters

    public  String getAuthcode() {
        return authcode;
    }

    /**
     * The setters store the value as given, with no checks. ProcessTransactionParser calls them
     * only for keys whose value is not JSON null.
     */
    public  void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public  String getApproved() {
        return approved;
    }

    public  void setApproved(String approved) {
        this.approved = approved;
    }

    public  String getCvv2reply() {
        return cvv2reply;
    }

    public  void setCvv2reply(String cvv2reply) {
        this.cvv2reply = cvv2reply;
    }

    public  String getAvsreply() {
        return avsreply;
    }

    public  void setAvsreply(String avsreply) {
        this.avsreply = avsreply;
    }

    public  int getGateid() {
        return gateid;
    }

    public  void setGateid(int gateid) {
        this.gateid = gateid;
    }

    public  int getBankid() {
        return bankid;
    }

    public  void setBankid(int bankid) {
        this.bankid = bankid;
    }

    public  String getCorporatecardindicator() {
        return corporatecardindicator;
    }

    public  void setCorporatecardindicator(String corporatecardindicator) {
        this.corporatecardindicator = corporatecardindicator;
    }

    public  String getInvoiceno() {
        return invoiceno;
    }

    public  void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public  String getFirstname() {
        return firstname;
    }

    public  void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public  String getLastname() {
        return lastname;
    }

    public  void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public  String getCardtype() {
        return cardtype;
    }

    public  void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public  String getLast4() {
        return last4;
    }

    public  void setLast4(String last4) {
        this.last4 = last4;
    }

    public  String getExpmonth() {
        return expmonth;
    }

    public  void setExpmonth(String expmonth) {
        this.expmonth = expmonth;
    }

    public  String getExpyear() {
        return expyear;
    }

    public  void setExpyear(String expyear) {
        this.expyear = expyear;
    }

    public  String getProcessor_token() {
        return processor_token;
    }

    public  void setProcessor_token(String processor_token) {
        this.processor_token = processor_token;
    }

    public  double getApprovedhsaamt() {
        return approvedhsaamt;
    }

    public  void setApprovedhsaamt(double approvedhsaamt) {
        this.approvedhsaamt = approvedhsaamt;
    }

    public  double getApprovedamt() {
        return approvedamt;
    }

    public  void setApprovedamt(double approvedamt) {
        this.approvedamt = approvedamt;
    }

    public  double getBal() {
        return bal;
    }

    public  void setBal(double bal) {
        this.bal = bal;
    }

    public  String getReturncheckservicecharge() {
        return returncheckservicecharge;
    }

    public  void setReturncheckservicecharge(String returncheckservicecharge) {
        this.returncheckservicecharge = returncheckservicecharge;
    }


    @Override
    public String toString() {
        // The inherited fields are read through their getters. With debug on, sentdata and
        // recvdata hold the full posted request and the raw response, so this string can be long.
        return "ProcessTransactionReply [" +
                "authcode=" + authcode +
                ", approved=" + approved +
                ", cvv2reply=" + cvv2reply +
                ", avsreply=" + avsreply +
                ", gateid=" + gateid +
                ", bankid=" + bankid +
                ", corporatecardindicator=" + corporatecardindicator +
                ", invoiceno=" + invoiceno +
                ", firstname=" + firstname +
                ", lastname=" + lastname +
                ", cardtype=" + cardtype +
                ", last4=" + last4 +
                ", expmonth=" + expmonth +
                ", expyear=" + expyear +
                ", processor_token=" + processor_token +
                ", approvedhsaamt=" + approvedhsaamt +
                ", approvedamt=" + approvedamt +
                ", bal=" + bal +
                ", returncheckservicecharge=" + returncheckservicecharge +
                ", response="+this.getResponse() +
                ", responsecode="+this.getResponsecode() +
                ", description="+this.getDescription() +
                ", responseurl="+this.getResponseurl() +
                ", sentdata="+this.getSentdata() +
                ", recvdata="+this.getRecvdata() +
                "]";
    }
}
