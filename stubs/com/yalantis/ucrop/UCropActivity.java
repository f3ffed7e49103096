// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity): there is no crop UI; it
// copies the source image to the destination and finishes with that as its result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCropActivity extends Activity {

    static final String EXTRA_SOURCE = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_DESTINATION = "com.yalantis.ucrop.OutputUri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        int code = UCrop.crop(this, (Uri) getIntent().getParcelableExtra(EXTRA_SOURCE),
                (Uri) getIntent().getParcelableExtra(EXTRA_DESTINATION), result);
        setResult(code, result);
        finish();
    }
}
