package ralleren.ncs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.ScanMode;

public class ScannerActivity extends Activity {
    private CodeScanner codeScanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));
            setContentView(R.layout.activity_scanner);

            CodeScannerView scannerView = findViewById(R.id.scanner_view);
            codeScanner = new CodeScanner(this, scannerView);
            Button btnSwitchCamera = findViewById(R.id.btn_switch_camera),
                    btnCancel = findViewById(R.id.btn_cancel),
                    btnStartFlagger =findViewById(R.id.btn_start_flagger);
           EditText et_card_number = findViewById(R.id.et_card_number) ,
                    et_card_expiry = findViewById(R.id.et_card_expiry);
            et_card_number.setFilters(TaxiPlexer.taxiPlexer.creditCardFilter);
            et_card_expiry.setFilters(TaxiPlexer.taxiPlexer.mmyyFilter);
            codeScanner.setCamera(CodeScanner.CAMERA_FRONT);
            codeScanner.setFormats(CodeScanner.ALL_FORMATS);
            codeScanner.setAutoFocusMode(AutoFocusMode.SAFE);
            codeScanner.setScanMode(ScanMode.SINGLE);
            codeScanner.setAutoFocusEnabled(true);
            codeScanner.setFlashEnabled(false);

            btnSwitchCamera.setOnClickListener(v -> {
                if (codeScanner.getCamera() == 1){
                    codeScanner.setCamera(CodeScanner.CAMERA_BACK);
                }else {
                    codeScanner.setCamera(CodeScanner.CAMERA_FRONT);
                }
            });

            btnStartFlagger.setOnClickListener(v->{
                String cardNumber = et_card_number.getText().toString(),
                        cardExpiry = et_card_expiry.getText().toString();
                if (cardNumber.isEmpty()){
                    et_card_number.setError("Please enter card number");
                }if (cardExpiry.isEmpty()){
                    et_card_expiry.setError("Please enter card expiry");
                }
                if (cardNumber.length() == 16 && cardExpiry.length() == 4){
                    Intent intent = new Intent();
                    intent.putExtra("cardNumber",et_card_number.getText().toString());
                    intent.putExtra("carExpiry",et_card_expiry.getText().toString());
                    setResult(38,intent);
                    finish();
                }else {
                    if (cardNumber.length() < 16){
                        et_card_number.setError("Please enter valid card number");
                    }
                    if (cardExpiry.length() < 4){
                        et_card_expiry.setError("Please enter valid card expiry");
                    }
                }
            });

            btnCancel.setOnClickListener(v -> finish());

            codeScanner.setDecodeCallback(result -> {
                Log.d("QRScan", "Scan result: " + result.getText());
                runOnUiThread(()->{
                    try {
                        showToast("Scan result: "+ result.getText());
                        Intent intent = new Intent();
                        intent.putExtra("result",result.getText());
                        setResult(38,intent);
                        finish();
                    } catch (Exception e) {
                        showToast("Invalid Code: "+e.getLocalizedMessage());
                    }
                });
            });

            codeScanner.setErrorCallback(error -> {
                String errorMessage = "Camera initialization error: " + error.getMessage();
                Log.d("QRScan",errorMessage);
                runOnUiThread(() -> showToast(errorMessage));
            });

            scannerView.setOnClickListener(v -> {
                codeScanner.startPreview();
            });

        }catch (Exception e){
            showToast("[Exception in ScannerActivity:onCreate]"+e.getLocalizedMessage());
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            codeScanner.startPreview();
        }catch (Exception e){
            showToast("[Exception in ScannerActivity:onResume]"+e.getLocalizedMessage());
        }
    }

    @Override
    protected void onPause() {
        try {
            codeScanner.releaseResources();
            super.onPause();
        }catch (Exception e){
            showToast("[Exception in ScannerActivity:onPause]"+e.getLocalizedMessage());
        }
    }

    private void showToast(String message) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
