/*
 * Screen that takes the user's name and, when it is not blank, starts BGEditing with the trimmed
 * name as the "real_txt" extra, then toggles the soft keyboard and calls
 * AdsActivity.showInterstitialAd.
 */
package velleren.thropical.tool.FavDesign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import velleren.thropical.tool.AdsActivity;
import velleren.thropical.tool.R;

public class NameScreen extends AppCompatActivity {
    Context context;
    EditText nameInput;
    TextView nextButton;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_name);
        context = this;
        nameInput = findViewById(R.id.inputtext);
        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in the handler is printed and the tap ends without the later
                // steps.
                try {
                    String name = nameInput.getText().toString();
                    // Input made only of spaces counts as empty, as the name sent is trimmed.
                    if (name.trim().equals("")) {
                        Toast.makeText(NameScreen.this,"Please enter your name !",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The "real_txt" key must match the extra name BGEditing reads.
                    Intent i = new Intent(NameScreen.this, BGEditing.class);
                    i.putExtra("real_txt", name.trim());
                    NameScreen.this.startActivity(i);
                    ((InputMethodManager) NameScreen.this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    // Called after the next screen is started, so the name hand-off does not
                    // depend on the ad.
                    AdsActivity.showInterstitialAd(NameScreen.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
