package comida.com.adivina.adivinacomida;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: a short text on the game.
 */
public class AcercaDe extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acercade);
	}
}
