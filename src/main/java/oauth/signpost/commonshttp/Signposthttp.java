package oauth.signpost.commonshttp;

import android.app.Activity;
import android.os.Bundle;

public class Signposthttp extends Activity {
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires this super call, or the activity fails to start.
        super.onCreate(savedInstanceState);
        
    }
}
