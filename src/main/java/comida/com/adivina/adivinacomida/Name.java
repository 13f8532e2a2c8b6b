/*
 * Asks the player for a name when a game ends. The heading shows a win or loss message depending
 * on the boolean "isWin" extra. The button returns the typed text under "name" with RESULT_OK and
 * closes the screen. Juego starts this screen with request code 1111 and forwards that name
 * together with the score.
 */
package comida.com.adivina.adivinacomida;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Name extends Activity  {

	private Button mButton;
    private EditText mEditText;
    private TextView mTextView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.name);

    	mTextView = (TextView) findViewById(R.id.textView1);
    	mButton = (Button) findViewById(R.id.button1);
    	mEditText = (EditText) findViewById(R.id.editText1);
    	Bundle extras = getIntent().getExtras();
    	// getBoolean returns false when the extra is absent, so a missing flag shows the loss
    	// message.
    	Boolean isWin = extras.getBoolean("isWin");
	    if (isWin)
	    	mTextView.setText("TE HAS PASADO EL JUEGO !!!");
	    else
	    	mTextView.setText("HAS PERDIDO !!!");
    	
    	mButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				String name = mEditText.getText().toString();
		    	Bundle bundle = new Bundle();
		    	bundle.putString("name", name);
		    	Intent intent = new Intent();
		    	intent.putExtras(bundle);
		    	setResult(RESULT_OK,intent);
		    	finish();
			}
    	});
    	
    }
    
}
