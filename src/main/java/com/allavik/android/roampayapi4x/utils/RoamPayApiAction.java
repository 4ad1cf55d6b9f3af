package com.allavik.android.roampayapi4x.utils;

/**
 * API actions, sent as DF48. InputParam lists every name as a known action and keeps a field
 * definition for each, so each constant here must have one there.
 */
public enum RoamPayApiAction {
	CreditSale,
	CreditVoid,
	CashSale,
	CreditRefund,
	CreditRefundAgainstTransaction,
	CashRefund,
	CashRefundAgainstTransaction,
	GetTransactionDetails,
	GetTransactions,
	UpdateTransaction,
	EmailReceipt,
	EmailHistory,
	UploadSignatureImage,
	UploadProductInfo,
	UploadAuxSignatureImage,
	GetCardInfo,
	GetOfflineTransactionDetails,
	CancelOfflineTransaction,
	GetOfflineTransactions,
	UploadOfflineTransaction,
	ChangePassword,
	ForgotPassword,
	UpdateMerchantInfo,
	FirstLoginSetup,
	GetMerchantInfo,
	GetSecurityQuestions,
	SystemInfo
}
