package comida.com.adivina.adivinacomida;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Vector;

/**
 * Adapter showing each string of lista as one row with an animated flag icon.
 */
public class MiAdaptador extends BaseAdapter {
	private final Activity actividad;
	private final Vector<String> lista;
	
	public MiAdaptador(Activity actividad, Vector<String> lista) {
		super();
		this.actividad = actividad;
		this.lista = lista;
	}
	
	 // Devuelve el tamaño de la lista.
	public int getCount() {
		return lista.size();
	}
	
	// Devuelve el objeto en la posición pos de la lista.
	public Object getItem(int pos) {
		return lista.elementAt(pos);
	}
	
	// Devuelve el identificador del elemento a mostrar en la posición pos
	public long getItemId(int pos) {
		return pos;
	}
	
	// Devuelve la vista del elemento en la posición pos.
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Cargamos todo el layout del elemento_lista.
		LayoutInflater inflater = actividad.getLayoutInflater();
		// A new row is inflated on every call; convertView is not reused.
		convertView = inflater.inflate(R.layout.elemento_lista, null, true);
		
		Typeface font = Typeface.createFromAsset(actividad.getAssets(), "BohemianTypewriter.ttf");

		TextView tv = (TextView) convertView.findViewById(R.id.titulo);
		tv.setText(lista.elementAt(pos));
		tv.setTypeface(font);
		ImageView iv = (ImageView) convertView.findViewById(R.id.icono);
		Animation anim = AnimationUtils.loadAnimation(actividad, R.anim.infrot);
		iv.startAnimation(anim);
		
		float num = 10;
		float rand = num * (float) Math.random();
		// Math.round of 0-10 gives 0..10. Values 1-9 each have a 10% chance, while 0 and 10 get
		// half-width intervals, 5% each; 10 falls to default. The icon is picked again on every
		// getView, so a row's flag can change when redrawn.
		int imageNum = Math.round(rand);
		switch (imageNum) {
		case 0:// Afganistan
			iv.setImageResource(R.drawable.afghanistan);
			break;
		case 1:// China
			iv.setImageResource(R.drawable.china);
			break;
		case 2:// Brasil
			iv.setImageResource(R.drawable.brazil);
			break;
		case 3:// Canada
			iv.setImageResource(R.drawable.canada);
			break;
		case 4:// Belgium
			iv.setImageResource(R.drawable.belgium);
			break;
		case 5:// USA
			iv.setImageResource(R.drawable.united_states);
			break;
		case 6:// Cuba
			iv.setImageResource(R.drawable.cuba);
			break;
		case 7:// Italy
			iv.setImageResource(R.drawable.italy);
			break;
		case 8:// Spain
			iv.setImageResource(R.drawable.spain);
			break;
		case 9:// Antigua and Barbuda
			iv.setImageResource(R.drawable.antigua_and_barbuda);
			break;
		default:// Venezuela
			iv.setImageResource(R.drawable.venezuela);
			break;
		}
		return convertView;
	}
	
}
