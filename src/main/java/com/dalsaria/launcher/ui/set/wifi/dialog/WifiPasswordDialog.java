/*
 * A password dialog with one text field. The confirm button and the keyboard's done key both go
 * through confirm, which reads the field's text at that moment and passes it on as it stands. This
 * class neither checks the text nor dismisses itself, so an empty password reaches the listener
 * too.
 */
package com.dalsaria.launcher.ui.set.wifi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.renlevel.tvlauncher.R;

/**
 * Asks for a Wi-Fi password; the confirm button (or the keyboard's done key) hands it to the
 * listener.
 */
public class WifiPasswordDialog extends BaseDialog {

    private GonEditText passwordEt;
    /**
     * Null until set; confirming then does nothing.
     */
    private PasswordConfirmListener confirmListener;

    public WifiPasswordDialog(Context context) {
        super(context);
    }

    public void setConfirmListener(PasswordConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wifi_password);
        super.onCreate(savedInstanceState);
        passwordEt = (GonEditText) findViewById(R.id.dialog_wifi_password_et);
        FitTextView confirmTv = (FitTextView) findViewById(R.id.dialog_wifi_password_confirm_ftv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action confirms; other actions return false, so the editor handles
                // them as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    confirm();
                    return true;
                }
                return false;
            }
        });
        // The field takes focus as soon as the dialog is built, ready for typing.
        passwordEt.requestFocus();
    }

    private void confirm() {
        if (confirmListener != null) {
            // An empty field passes an empty string.
            confirmListener.onConfirmClick(passwordEt.getText().toString());
        }
    }

    public interface PasswordConfirmListener {
        void onConfirmClick(String password);
    }
}
