/*
 * Shows the device's product id and settings, lets the user toggle auto power-off and rename the
 * Bluetooth device, sending both as custom commands through the static MainActivity.mBluzManager.
 * It shares state through MainActivity statics: isAutoClose and color_type are written here, while
 * productID, versionStr and mBluzConnector are only read. Every command path first checks that
 * mBluzManager is non-null and otherwise shows a not-connected dialog.
 */
package com.jalbebex.jbsmartpro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.manager.BluzManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.suke.widget.SwitchButton;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.set_tv_name)
    TextView setTvName;
    @BindView(R.id.set_tv_xuliehao)
    TextView xuliehaoTxt;
    @BindView(R.id.auto_close_switch)
    SwitchButton autoClose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // Binding must follow setContentView because it looks the fields up in the inflated
        // layout; the annotated fields are null until then.
        ButterKnife.bind(this);

        // The saved state is applied before the listener is attached below, so restoring the
        // switch does not resend a command.
        if(MainActivity.isAutoClose==1){
            autoClose.setChecked(true);
        }

        // A productID of 0 leaves the layout's default text in place.
        if(MainActivity.productID!=0){
            xuliehaoTxt.setText(""+MainActivity.productID);
        }
        autoClose.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //如果没连接设备点击无效
                if(MainActivity.mBluzManager==null){
                    new MaterialDialog.Builder(AboutActivity.this)
                            .title(getString(R.string.hint_text))
                            .content(getString(R.string.not_link))
                            .positiveText(getString(R.string.ok_text))
                            .show();
                    return;
                }
                // color_type is a shared static; both branches send it as the low bits of the
                // command value.
                MainActivity.color_type=0x59;
                //true为打开自动断电选项
                if(isChecked){
                    int time = 1;
                    // With time 1 the value is 0x59 | 0x01000000 = 0x01000059; switching off sends
                    // 0x59 alone, leaving the top byte 0.
                    int value = MainActivity.color_type|(time<<24);
                    // On and off use the same key built from 4 and 131; only the value differs.
                    int key = BluzManager.buildKey(4,131);
                    MainActivity.mBluzManager.sendCustomCommand(key,0,value,new byte[]{});
                    MainActivity.isAutoClose=1;
                }else{
                    int key = BluzManager.buildKey(4,131);
                    MainActivity.mBluzManager.sendCustomCommand(key,0,MainActivity.color_type,new byte[]{});
                    MainActivity.isAutoClose=0;
                }
            }
        });
    }

    @OnClick({R.id.setting_back_button, R.id.rename_bluetooth, R.id.linear_xuliehao, R.id.linear_Email, R.id.linear_shuoming, R.id.linear_fankui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rename_bluetooth:
                setRenameDialog();
                break;
            case R.id.setting_back_button:
                finish();
                break;
            // These two rows are registered for clicks but do nothing.
            case R.id.linear_shuoming:
                break;
            case R.id.linear_fankui:
                break;
            case R.id.linear_xuliehao:
                showProductDialog();
                break;
            case R.id.linear_Email:
                showContractUsDialog();
                break;
        }
    }

    private void showContractUsDialog() {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.thanks_text))
                .content(getString(R.string.thanks_content))
                .positiveText(getString(R.string.ok_text))
                .show();
    }

    private void showProductDialog() {
        // Unlike the label in onCreate, this shows productID even when it is 0.
        String content = "Version:"+MainActivity.versionStr+"\n"+"Device ID:"+MainActivity.productID;
        new MaterialDialog.Builder(this)
                .title(getString(R.string.about_text))
                .content(content)
                .show();
    }

    private void setRenameDialog() {
        //如果没连接设备点击无效
        if(MainActivity.mBluzManager==null){
            new MaterialDialog.Builder(this)
                    .title(getString(R.string.hint_text))
                    .content(getString(R.string.not_link))
                    .positiveText(getString(R.string.ok_text))
                    .show();
            return;
        }
        // The input is pre-filled with the connected device's current name.
        new MaterialDialog.Builder(this)
                .title(getString(R.string.rename_text))
                .content(getString(R.string.please_text))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(getString(R.string.ok_text))
                .positiveColor(Color.BLACK)
                .negativeText(getString(R.string.cancel_text))
                .negativeColor(Color.BLACK)
                .input("", MainActivity.mBluzConnector.getConnectedDevice().getName(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String str = input.toString();
                        // Byte 0 holds 0x03 and bytes 1 to 56 hold the name; bytes past the name
                        // stay zero.
                        byte[] a=new byte[57];
                        a[0]=0x03;
                        // getBytes uses the platform default charset, so the limits below count
                        // bytes, not characters.
                        byte[] b=str.getBytes();
                        // 56 is the room left after byte 0 in the 57-byte buffer.
                        if(b.length>56){
                            new MaterialDialog.Builder(AboutActivity.this)
                                    .title(getString(R.string.hint_text))
                                    .content(getString(R.string.name_blue_error))
                                    .positiveText(getString(R.string.ok_text))
                                    .show();
                            return;
                        }
                        // Short names are padded with spaces to exactly 7 bytes: "abc" gains 4
                        // spaces and becomes "abc    ".
                        if(b.length<7){
                            for (int i=0;i<7-b.length;i++){
                                str += " ";
                            }
                            b=str.getBytes();
                        }

                        // Copies the name starting at index 1 so byte 0 keeps its 0x03.
                        for (int i=0;i<b.length;i++){
                            a[i+1]=b[i];
                        }
                        int key = BluzManager.buildKey(4,128);
                        MainActivity.mBluzManager.sendCustomCommand(key,0,0,a);
                        Toast.makeText(AboutActivity.this, getString(R.string.rename_success), Toast.LENGTH_SHORT).show();
                        // Shows the padded string, trailing spaces included.
                        setTvName.setText(str);
                }}).show();

    }
}
