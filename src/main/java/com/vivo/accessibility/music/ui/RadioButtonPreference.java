/*
 * Renders one option of a two-way pitch notation choice as a row with a title, summary and radio
 * button: Helmholtz for type 0, scientific otherwise. The checked state comes from the stored
 * "yinzu_number" at each bind, not from the button itself. A row click saves the choice and sets
 * both pitch flags. It then asks the owning ReadModeFragment to refresh both rows through
 * updatePartRadios.
 */
package com.vivo.accessibility.music.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.vivo.accessibility.music.R;

import app.music.pagedialog.PermissionPrefs;

import app.util.Va11yLog;

import app.coroutine.MessageActionHelper;

public class RadioButtonPreference extends Preference implements View.OnClickListener {
    /**
     * 0 means Helmholtz, and any other value gets the scientific text; only 1 can match a stored
     * choice, though.
     */
    public int pitchType;
    public String title;
    public String summary;
    public ConstraintLayout layout;
    public RadioButton checkBox;
    public final Context context;
    public final String helmholtzName;
    public final String scienceName;
    public OnPitchSelectedListener listener;
    public RadioButtonPreference(Context context) {
        this(context, null);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        helmholtzName=context.getString(R.string.music_yingao_hmhz);
        scienceName=context.getString(R.string.music_yingao_science);
    }

    /**
     * Must be called before binding, since onBindViewHolder sets the title and summary from the
     * fields filled here.
     */
    public final void setPitchType(int mPitchType) {
        this.pitchType=mPitchType;
        if (this.pitchType==0){
            title=context.getString(R.string.music_yingao_hmhz_title);
            summary=context.getString(R.string.music_yingao_hmhz_des);
        }else {
            title=context.getString(R.string.music_yingao_science_title);
            summary=context.getString(R.string.music_yingao_science_des);
        }
    }

    /**
     * Has no methods; on click the listener field is cast to ReadModeFragment.
     */
    public interface OnPitchSelectedListener {

    }
    /**
     * Needs layout and checkBox from onBindViewHolder; the notation name goes into the checked or
     * the unchecked template.
     */
    public final void updateContentDescription(){
        String talkback=pitchType==0?helmholtzName:scienceName;
        layout.setContentDescription(checkBox.isChecked()?context.getString(R.string.music_talkback_radio_button_check,talkback):context.getString(R.string.music_talkback_radio_button,talkback));
    }
    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        layout = (ConstraintLayout) holder.findViewById(R.id.layout_yingao_hmhz);
        TextView text_title = (TextView) layout.findViewById(R.id.tv_order_title);
        TextView text_summary= (TextView) layout.findViewById(R.id.tv_order_summary);
        checkBox= (RadioButton) layout.findViewById(R.id.cb_checkBox);
        // Defaults to 0, so with nothing stored the Helmholtz row shows checked; type 1 with a
        // stored 1 is also checked, and every other pair is unchecked.
        int yinzu_number=(int) PermissionPrefs.getPreference(0,"yinzu_number");
        if ((pitchType==0&&yinzu_number==0)||(pitchType==1&&yinzu_number==1)){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        updateContentDescription();
        layout.setOnClickListener(this);
        text_title.setText(title);
        text_summary.setText(summary);
    }

    @Override
    public final void onClick(View v) {
        int id=v.getId();
        // Needs listener to be set and to be a ReadModeFragment, otherwise the cast throws.
        if (id==R.id.layout_yingao_hmhz&&listener!=null){
            ReadModeFragment fragment = (ReadModeFragment) listener;
            Va11yLog.debug("ReadModeFragment", "updateRadioButton type:" + pitchType);
            if (pitchType==0){
                // 仅在当前未选中时保存选择
                if (!fragment.helmholtzPref.checkBox.isChecked()){
                    PermissionPrefs.putPreference(pitchType,"yinzu_number");
                    // The two flags stay opposite: "1" for the chosen notation and "0" for the
                    // other.
                    MessageActionHelper.setValue("helmholtz_pitch","1");
                    MessageActionHelper.setValue("science_pitch","0");
                }
                fragment.updatePartRadios(pitchType);
            }else {
                if (!fragment.sciencePref.checkBox.isChecked()){
                    PermissionPrefs.putPreference(pitchType,"yinzu_number");
                    MessageActionHelper.setValue("science_pitch","1");
                    MessageActionHelper.setValue("helmholtz_pitch","0");
                }
                fragment.updatePartRadios(pitchType);
            }
        }
    }
}
