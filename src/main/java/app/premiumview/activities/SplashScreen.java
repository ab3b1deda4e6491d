/*
 * Shows the splash image with the action bar hidden, then starts MainActivity at once and finishes
 * itself. Because it finishes, the splash screen is not on the back stack behind MainActivity.
 */
package app.premiumview.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import natural.disasters.survival.R;

public class SplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.YellowBlueRedTabs);
        setContentView(R.layout.activity_splash_screen);

        if(getSupportActionBar() != null)
            getSupportActionBar().hide();
        ImageView imageView = findViewById(R.id.splash);
        imageView.setImageResource(R.drawable.splash);

        //Starting mainactivity
        Intent main = new Intent(this,MainActivity.class);
        startActivity(main);
        finish();
    }
}
