/*
 * Shows eight opt-in checkboxes in two groups of four. Their states are loaded from Preferences
 * when the screen opens and written back only when submit is pressed, after which the screen
 * closes. Each box's preference key is its own view id name, and the stored value is the string
 * "Checked" or "no". initView must run before readData, because readData calls setChecked on the
 * fields that initView fills.
 */
package com.app.vivobee1.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

import pp.library.Preferences.Preferences;

public class MarketingNotificationActivity extends BasicActivity {
   private CheckBox cbPnS;
   private CheckBox cbPnSEmail;
   private CheckBox cbPnSMessage;
   private CheckBox cbPnSPhone;
   private CheckBox cbThird;
   private CheckBox cbcbThirdEmail;
   private CheckBox cbcbThirdMessage;
   private CheckBox cbcbThirdPhone;
   private Button btnSummit;
   /**
    * Stored value that means checked; on read it is compared ignoring case.
    */
   private String checkStatus = "Checked";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_marketing_notification);
      setTitle(R.string.STR_MARKETING_NOTIFICATION);
      initView();
      readData();
   }

   /**
    * Returns true when the key was never saved (read gives null) or holds "Checked" in any letter
    * case, so every box starts ticked before the first submit; any other stored value, such as
    * "no", reads as unchecked.
    */
   boolean isChecked(String key) {
      String s = Preferences.read(key);
      if (s == null || s.equalsIgnoreCase(checkStatus)) {
         return true;
      }
      return false;
   }

   void setCheck(String key, boolean isChecked) {
      String s = isChecked ? checkStatus : "no";
      Preferences.save(key, s);
   }

   private void readData() {
      cbPnS.setChecked(isChecked("cbPnS"));
      cbPnSEmail.setChecked(isChecked("cbPnSEmail"));
      cbPnSMessage.setChecked(isChecked("cbPnSMessage"));
      cbPnSPhone.setChecked(isChecked("cbPnSPhone"));

      cbThird.setChecked(isChecked("cbThird"));
      cbcbThirdEmail.setChecked(isChecked("cbcbThirdEmail"));
      cbcbThirdMessage.setChecked(isChecked("cbcbThirdMessage"));
      cbcbThirdPhone.setChecked(isChecked("cbcbThirdPhone"));
   }

   private void initView() {
      cbPnS = (CheckBox) findViewById(R.id.cbPnS);
      cbPnSEmail = (CheckBox) findViewById(R.id.cbPnSEmail);
      cbPnSMessage = (CheckBox) findViewById(R.id.cbPnSMessage);
      cbPnSPhone = (CheckBox) findViewById(R.id.cbPnSPhone);

      cbThird = (CheckBox) findViewById(R.id.cbThird);
      cbcbThirdEmail = (CheckBox) findViewById(R.id.cbcbThirdEmail);
      cbcbThirdMessage = (CheckBox) findViewById(R.id.cbcbThirdMessage);
      cbcbThirdPhone = (CheckBox) findViewById(R.id.cbcbThirdPhone);
      btnSummit = (Button) findViewById(R.id.btnSummit);
   }

   /**
    * Saves all eight boxes under the same keys readData uses. A key renamed in only one of the two
    * places is read back as never saved, so that box shows as checked again.
    */
   public void onClickSubmit(View view) {
      setCheck("cbPnS", cbPnS.isChecked());
      setCheck("cbPnSEmail", cbPnSEmail.isChecked());
      setCheck("cbPnSMessage", cbPnSMessage.isChecked());
      setCheck("cbPnSPhone", cbPnSPhone.isChecked());

      setCheck("cbThird", cbThird.isChecked());
      setCheck("cbcbThirdEmail", cbcbThirdEmail.isChecked());
      setCheck("cbcbThirdMessage", cbcbThirdMessage.isChecked());
      setCheck("cbcbThirdPhone", cbcbThirdPhone.isChecked());

      // close page
      finish();
   }
}
