/*
 * Runs the main menu: four image buttons close the app or open the about screen, the game or the
 * score list, each beside a label set in the bundled typewriter font. The game is started for a
 * result with request code 1234. When it comes back with RESULT_OK, its "puntuacion" and "name"
 * extras are saved with the current time through the static store, and the score list is opened.
 * onCreate also requests a banner and an interstitial ad and tries to show the interstitial around
 * each screen launch.
 */
package comida.com.adivina.adivinacomida;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	private TextView textViewExit;
	private ImageButton ibSalir;
	private TextView textViewAcerca;
	private ImageButton ibAcercaDe;
	private TextView textViewJugar;
	private ImageButton ibJugar;
	private TextView textViewPunt;
	private ImageButton ibPuntuaciones;
	
	private InterstitialAd interstitial;
	
	/**
	 * Public and static, so other classes can reach it without an instance; it stays null until
	 * this activity's onCreate assigns it, and each onCreate replaces it with a new store.
	 */
	public static AlmacenPuntuaciones almacen; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AdView adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    // Create the interstitial
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    // Request Interstitial Ad
	    interstitial.loadAd(adRequest);
	    // The interstitial was only just requested, so at this point it is shown only if loading
	    // has already finished.
	    displayInterstitial();

		// Esto asegura que podremos hacer peticion a Internet desde el hilo
		// principal: en otro caso excepcion android.os.NetworkOnMainThreadException
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy);
		
		almacen = new AlmacenPuntuacionesSW_PHP();
		
		Typeface font = Typeface.createFromAsset(getAssets(), "BohemianTypewriter.ttf");
		
		textViewExit = (TextView) findViewById(R.id.textViewExit);
		textViewExit.setTypeface(font);
		
		ibSalir = (ImageButton) findViewById(R.id.imageButtonExit);
		ibSalir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		textViewAcerca = (TextView) findViewById(R.id.textViewAcerca);
		textViewAcerca.setTypeface(font);
		
		ibAcercaDe = (ImageButton) findViewById(R.id.imageButtonAcerca);
		ibAcercaDe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lanzarAcercaDe(v);
			}	
		});
		
		textViewJugar = (TextView) findViewById(R.id.textViewJugar);
		textViewJugar.setTypeface(font);
		
		ibJugar = (ImageButton) findViewById(R.id.imageButtonJugar);
		ibJugar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lanzarJuego(v);
			}	
		});
		
		textViewPunt = (TextView) findViewById(R.id.textViewPunt);
		textViewPunt.setTypeface(font);
		
		ibPuntuaciones = (ImageButton) findViewById(R.id.imageButtonPunt);
		ibPuntuaciones.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lanzarPuntuaciones();
			}	
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // Request code 1234 matches lanzarJuego; Juego puts the score and the name typed in Name
	    // under these keys before finishing.
	    if (data != null && resultCode == RESULT_OK && requestCode == 1234) {
	    	int puntuacion = data.getExtras().getInt("puntuacion");
	    	String nombre = data.getExtras().getString("name");
			// System.currentTimeMillis gives the date as milliseconds since the epoch, matching
			// the long fecha parameter.
			almacen.guardarPuntuacion(puntuacion, nombre, System.currentTimeMillis());
			lanzarPuntuaciones();
	    } 
	}
	
	public void lanzarAcercaDe(View view) {
		Intent i = new Intent(this, AcercaDe.class);
		startActivity(i);
		displayInterstitial();
	    interstitial.show();
	}
	
	/**
	 * isLoaded guards the show, so calling this before the ad arrives does nothing.
	 */
	public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	        interstitial.show();
	    }
	}
	
	public void lanzarJuego(View view) {
		Intent i = new Intent(this, Juego.class);
		// Started for a result so onActivityResult receives the final score and name.
		startActivityForResult(i,1234);	
		displayInterstitial();
	    interstitial.show();	    
	}
	

	public void lanzarPuntuaciones() {
		Intent i = new Intent(this, Puntuaciones.class);
		startActivity(i);
		displayInterstitial();
	    interstitial.show();    
	}
	
}
