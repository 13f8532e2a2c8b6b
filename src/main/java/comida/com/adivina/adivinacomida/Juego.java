package comida.com.adivina.adivinacomida;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Quiz screen with ten seconds per round. Each round shows one image and four name buttons. When
 * the game ends, control goes through Name, and the score and name go back to the caller.
 */
public class Juego extends Activity {

	private int puntuacion = 0;
	private int vida = 3;
	private int truePos;
	private int num_opts = 4;
	private int num_flags;
	private String truename;
	
	private TextView textViewPunt;
	private ImageButton imageButtonMaps;
	private ImageButton imageButtonWiki;
	private ImageButton imageButtonNext;

	private ImageView imageViewVida1;
	private ImageView imageViewVida2;
	private ImageView imageViewVida3;
	private ImageView imageViewClock;
	
	private Animation animVida;
	private Animation animFlag;
	
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	
	private InterstitialAd interstitial;
	
	private TextView textViewTimer;
	private CountDownTimer countDownTimer;
    /**
     * Ten seconds per round; the timer ticks once per second.
     */
    private final long startTime = 10 * 1000;
    private final long interval = 1 * 1000;
    
    private String trueURL = null;
    private String lat = null;
    private String lon = null;
    
    private Random rand;

    /**
     * Ids already used as the correct answer. The list is never cleared, so each id is asked at
     * most once per game.
     */
    List<Integer> flags_showed;
    private Map<String, List<String>> values;

    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juego);
		rand = new Random();

		
		// R.raw.data is comma-separated text whose first line names the columns. It needs "id" and
		// "name" columns, and each "name" value must also be a drawable resource name, since the
		// image is looked up by it.
		InputStream stream = getResources().openRawResource(R.raw.data);
		try {
			values = parseFile(stream, ",", true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The number of playable items is the row count of the "id" column.
		num_flags = values.get("id").size();
		flags_showed = new ArrayList<Integer>();


		textViewPunt = (TextView) findViewById(R.id.textViewPunt);
		textViewPunt.setText(String.valueOf(puntuacion));

		imageViewVida1 = (ImageView) findViewById(R.id.imageViewVida1);
		imageViewVida2 = (ImageView) findViewById(R.id.imageViewVida2);
		imageViewVida3 = (ImageView) findViewById(R.id.imageViewVida3);

		imageViewClock = (ImageView) findViewById(R.id.imageView1);
		textViewTimer = (TextView) findViewById(R.id.textViewTimer);
        // Appends the start seconds to the layout's text, e.g. "10".
        textViewTimer.setText(textViewTimer.getText() + String.valueOf(startTime / 1000));
        countDownTimer = new MyCountDownTimer(startTime, interval);
        
		imageButtonNext = (ImageButton) findViewById(R.id.imageButtonNext);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "BohemianTypewriter.ttf");
		button1 = (Button) findViewById(R.id.button1);
		button1.setTypeface(font);
		
		button2 = (Button) findViewById(R.id.button2);
		button2.setTypeface(font);
		
		button3 = (Button) findViewById(R.id.button3);
		button3.setTypeface(font);
		
		button4 = (Button) findViewById(R.id.button4);
		button4.setTypeface(font);

		
		// Cargamos animaciones para usarlas despues
		animVida = AnimationUtils.loadAnimation(Juego.this, R.anim.vib);
		animFlag = AnimationUtils.loadAnimation(Juego.this, R.anim.fadein);
	
		playGame(); // la primera vez que se crea la actividad se llama al metodo playGame quer muestra la bandera y sus posibles respuestas
	}
	
	// Leaving the screen (e.g. with back) stops the round's countdown, so it cannot grade a round later.
	@Override
	protected void onDestroy() {
		countDownTimer.cancel();
		super.onDestroy();
	}
	
	//Cuando se llama a la actividad Name, cuando salimos del juego para introducir el nomrbe para la tA-BABASE DE DATOS.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // 1111 is the Name request. Its name is forwarded, with the score, to whoever started this
	    // activity.
	    if (data != null && resultCode == RESULT_OK && requestCode == 1111) {
	        String name = data.getExtras().getString("name");
	        Bundle bundle = new Bundle();
	    	bundle.putInt("puntuacion", puntuacion);
	    	bundle.putString("name", name);
	    	Intent intent = new Intent();
	    	intent.putExtras(bundle);
	    	setResult(RESULT_OK,intent);
	    	finish();
	    }
	}
	
		

	public void playGame() {
		// start() runs from the full ten seconds again every round.
		countDownTimer.start();
		// Desactivamos el boton next hasta que se pulse un boton de repuesta
		imageButtonNext.setEnabled(false);
		// ImageView alpha runs 0-255, so 100 dims the button while it is disabled.
		imageButtonNext.setAlpha(100);
		// Generamos 4 botones con 1 repuesta correcta y se nos indica la posicion en la que se encuentra
		truePos = setFlagOptions();

		// volvemos a poner VISIBLES y con la opcion de poder CLICAR los botones
		button1.setClickable(true);
		button1.setVisibility(View.VISIBLE);
		button2.setClickable(true);
		button2.setVisibility(View.VISIBLE);
		button3.setClickable(true);
		button3.setVisibility(View.VISIBLE);
		button4.setClickable(true);
		button4.setVisibility(View.VISIBLE);

		// Ponemos todos los botones COLOR NEGRO como en el incio
		button1.setTextColor(getResources().getColor(R.color.black));
		// Each click cancels the timer so that onFinish cannot grade an already answered round a
		// second time. Listeners are replaced every round.
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String guessname = button1.getText().toString(); // optenemos la
															// opcion que
															// hemos clicado
				countDownTimer.cancel();
				checkResult(guessname, 1); // pasamos la opcion clicada y la
											// pulsada
			}

		});
		button2.setTextColor(getResources().getColor(R.color.black));
		button2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				String guessname = button2.getText().toString(); // optenemos la
															// opcion que
															// hemos clicado
				countDownTimer.cancel();
				checkResult(guessname, 2); // pasamos la opcion clicada y la
											// pulsada
			}

		});
		button3.setTextColor(getResources().getColor(R.color.black));
		button3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				String guessname = button3.getText().toString(); // optenemos la
															// opcion que
															// hemos clicado
				countDownTimer.cancel();
				checkResult(guessname, 3); // pasamos la opcion clicada y la
											// pulsada
			}

		});
		button4.setTextColor(getResources().getColor(R.color.black));
		button4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				String guessname = button4.getText().toString(); // optenemos la
															// opcion que
															// hemos clicado
				countDownTimer.cancel();
				checkResult(guessname, 4); // pasamos la opcion clicada y la
											// pulsada
			}

		});

		imageButtonNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The lives check comes first, so losing the last life on the last item still loses;
				// the game ends once the third miss has emptied every heart. The used-ids check keeps
				// setFlagOptions from running once every id is used, where its loop would never end.
				if (vida <= 0) {
					// Si ya no hay vidas, se acaba el juego
					exit(false);
				} else if (flags_showed.size() >= num_flags) {
					// pasado todo el juego
					exit(true);					
				} else {
					// quedan vidas y podemos seguir jugando
					playGame();
				}
			}
		});
	}

	/**
	 * Grades one round. pressed is 1-4 for a button, or -1 on timeout. Any guess other than
	 * truename costs one life.
	 */
	public void checkResult(String guessname, int pressed) {

		// Desactivamos todos los botones hasta llegar al boton NEXT
		button1.setClickable(false);
		button2.setClickable(false);
		button3.setClickable(false);
		button4.setClickable(false);

	
		// truePos (1-4) is the button holding the correct answer, and it stays visible.
		switch (truePos) {// Mostramos en color VERDE la repuesta correcta
		case 1:
			button1.setTextColor(getResources().getColor(R.color.green));
			// desaparecemos las otras 3
			button2.setVisibility(View.INVISIBLE);
			button3.setVisibility(View.INVISIBLE);
			button4.setVisibility(View.INVISIBLE);
			break;
		case 2:
			button2.setTextColor(getResources().getColor(R.color.green));
			button1.setVisibility(View.INVISIBLE);
			button3.setVisibility(View.INVISIBLE);
			button4.setVisibility(View.INVISIBLE);
			break;
		case 3:
			button3.setTextColor(getResources().getColor(R.color.green));
			button1.setVisibility(View.INVISIBLE);
			button2.setVisibility(View.INVISIBLE);
			button4.setVisibility(View.INVISIBLE);
			break;
		case 4:
			button4.setTextColor(getResources().getColor(R.color.green));
			button1.setVisibility(View.INVISIBLE);
			button2.setVisibility(View.INVISIBLE);
			button3.setVisibility(View.INVISIBLE);
			break;
		}

		// Depediendo si tenemos una repuesta corrcta o no
		if (guessname.equals(truename)) {
			puntuacion += 100; // si la repuesta es corrcta se suma 100 al
								// marcador
			textViewPunt.startAnimation(animVida);
			textViewPunt.setText(String.valueOf(puntuacion));
		} else {// si la repuesta no es correcta se Mustra en ROJO lo que hemos
				// clicado antes

			vida--; // se le resta una vida
			// vida 2, 1 and 0 empty hearts 3, 2 and 1. Below zero, no heart changes.
			switch (vida) { // se pone la imagen corresponiente de acuerdo con
							// las vidas restantes
			case 0:
				imageViewVida1.startAnimation(animVida);
				imageViewVida1.setImageResource(R.drawable.heart_empty);
				break;
			case 1:
				imageViewVida2.startAnimation(animVida);
				imageViewVida2.setImageResource(R.drawable.heart_empty);
				break;
			case 2:
				imageViewVida3.startAnimation(animVida);
				imageViewVida3.setImageResource(R.drawable.heart_empty);
				break;
			}
			// On timeout, pressed is -1 and matches no case, so only the correct answer is shown.
			switch (pressed) { // Mande en color rojo el boton que ha pulsado y
								// , incorrectamente
			case 1:
				button1.setTextColor(getResources().getColor(R.color.red));
				button1.setVisibility(View.VISIBLE);
				break;
			case 2:
				button2.setTextColor(getResources().getColor(R.color.red));
				button2.setVisibility(View.VISIBLE);
				break;
			case 3:
				button3.setTextColor(getResources().getColor(R.color.red));
				button3.setVisibility(View.VISIBLE);
				break;
			case 4:
				button4.setTextColor(getResources().getColor(R.color.red));
				button4.setVisibility(View.VISIBLE);
				break;
			}

		}

		// Activamos el boton NEXT
		imageButtonNext.setEnabled(true);
		imageButtonNext.setAlpha(255);
	}
	
	// seleccinamos aleatoreamente 4 bandera diferentes
	public int setFlagOptions() {

		// Genera un identificador que no aya sido ya utlilzado
		int curr_id = rand.nextInt(num_flags); // id de las banderas
		// Needs at least one unused id, otherwise this loop never ends. The Next handler
		// guarantees one.
		while (flags_showed.contains(curr_id)) {
			curr_id = rand.nextInt(num_flags);
		}

		flags_showed.add(curr_id); // se mete en la lista para no volver a
									// usarlo

		List<Integer> options_id = new ArrayList<Integer>(); // lista donde se
																// guardan los 4
																// identificadores
																// aleatroreos
		options_id.add(curr_id); // se a;ade el identificador de la bandera que
									// se va a mostrar

		// aleatoriamente genera los otros 3 identificadores que no hayan sido
		// genrados antes
		for (int i = 1; i < num_opts; i++) {
			// Requires num_flags >= num_opts (4). With fewer items no fourth distinct id exists
			// and this loop never ends.
			int aux = rand.nextInt(num_flags);
			while (options_id.contains(aux) || aux == curr_id) {
				aux = rand.nextInt(num_flags);
			}
			options_id.add(aux); // a;ade todos los identificadores a la lista
		}

		// gueramos la imagen que tiene que mostrarse en funcion de valor de curr_id
		ImageView imageViewFlag = (ImageView) findViewById(R.id.imageViewFlag);

		// obtenemos el nombre de la imagen en funcion de nombre que le en en el
		// recurso ex. - Salomon Island
		truename = (values.get("name")).get(curr_id);

		// colocamos la imagen ese nombre
		imageViewFlag.setImageResource(getResources().getIdentifier(truename,
				"drawable", "comida.com.adivina.adivinacomida"));

		// Animacion para la imagen
		imageViewFlag.startAnimation(animFlag);
		
		// barajamos las opciones y anadimos el nombre de las banderas a los botones
		Collections.shuffle(options_id, new Random(System.nanoTime()));
		// After the shuffle the correct id can sit in any of the four slots; truePos records which
		// one, as 1-4.
		String textCountry = (values.get("name")).get(options_id.get(0));
		if (textCountry.equals(truename)) {
			truePos = 1;
		}
		
		//ASIGNACION DEL BUTTON1
		button1.setText(textCountry);
		button1.startAnimation(animFlag);
		textCountry = (values.get("name")).get(options_id.get(1));
		if (textCountry.equals(truename)) {
			truePos = 2;
		}

		//ASIGNACION DEL BUTTON2
		button2.setText(textCountry);
		button2.startAnimation(animFlag);
		textCountry = (values.get("name")).get(options_id.get(2));
		if (textCountry.equals(truename)) {
			truePos = 3;
		}

		//ASIGNACION DEL BUTTON3
		button3.setText(textCountry);
		button3.startAnimation(animFlag);
		textCountry = (values.get("name")).get(options_id.get(3));
		if (textCountry.equals(truename)) {
			truePos = 4;
		}
		
		//ASIGNACION DEL BUTTON4
		button4.setText(textCountry);
		button4.startAnimation(animFlag);

		return truePos;
	}
	
	/**
	 * Opens Name with request 1111. isWin is true only when every item has been asked.
	 */
	private void exit(Boolean isWin) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isWin", isWin);
		Intent intent = new Intent(this, Name.class);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		startActivityForResult(intent, 1111);
	}

	/**
	 * Reads delimited text into a map from column name to values, keeping the first line's column
	 * order. separator is a regular expression for String.split. The first line only names columns
	 * (row_0, row_1... when hasHeader is false). A data row with more fields than the first line
	 * throws IndexOutOfBoundsException. String.split drops trailing empty fields, so such rows
	 * leave later columns shorter. Quoting is not handled. Example: "id,name" then "0,spain" gives
	 * {id=[0], name=[spain]}.
	 */
	public static Map<String, List<String>> parseFile(InputStream inputStream, String separator, boolean hasHeader) throws IOException {
		String line;
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));


		// indica el nombre de los campos leidos
		Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();
		List<String> columnNames = new LinkedList<String>();
		int numLines = 0;
		String[] tokens;
		List<String> column;
		while ((line = br.readLine()) != null) {
			tokens = line.split(separator);
			if (tokens != null) {
				for (int i = 0; i < tokens.length; i++) {
					if (numLines == 0) {
						columnNames.add(hasHeader ? tokens[i] : "row_" + i);
					} else {
						column = values.get(columnNames.get(i));
						if (column == null) {
							column = new LinkedList<String>();
						}
						column.add(tokens[i]);
						values.put(columnNames.get(i), column);
					}
				}
			}
			numLines++;
		}
		br.close();
		return values;
	}
	
	public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            Toast.makeText(getApplicationContext(), "SE ACABO EL TIEMPO", Toast.LENGTH_SHORT).show();
            // Running out of time counts as a wrong answer; pressed -1 turns no button red.
            checkResult("", -1);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 9400 ms shows 9.
            textViewTimer.setText("" + millisUntilFinished / 1000);
        }

    }


}
