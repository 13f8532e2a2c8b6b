package comida.com.adivina.adivinacomida;

import android.app.ListActivity;
import android.os.Bundle;

/**
 * Score list: the ten best entries of MainActivity.almacen, one elemento_lista row each.
 */
public class Puntuaciones extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new MiAdaptador(this, MainActivity.almacen.listaPuntuaciones(10)));
	}
}
