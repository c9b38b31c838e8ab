/*
 * Demo screen: a click on the cancel text reads what was typed into the input field and, when it
 * is not empty, puts it into a map under both a health-conversation URL key and a common URL key.
 */
package com.landatro.mocire.hybird;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mocire.hybird.R;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class DemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // Declared final so the anonymous click listener can read it.
        final EditText input= findViewById(R.id.et_input);
        TextView cancel= findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = input.getText().toString();
                // Empty input is skipped, so no map is built.
                if(!StringUtils.isEmpty(url)){
                    Map<String,String> args = new HashMap<>();
                    args.put("healthConversationUrl",url);
                    args.put("commonUrl",url);
                }

            }
        });
    }
}
