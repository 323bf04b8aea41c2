/*
 * Hosts the main screen: a navigation drawer whose items swap fragments in the container
 * R.id.laora or start other activities, an image button that opens AddNew, an exit confirmation on
 * back, and an interstitial ad shown on alternate stops. The ad is requested on every create. The
 * drawer, the buttons and the first MainFragment are wired up only when a network connection is
 * present; otherwise only an alert appears. The stop counter is the static field
 * Afternext.adShowCounter, not a field of this activity.
 */
package online.weldarel.moneymanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    ImageButton addNewButton;
    InterstitialAd interstitialAd;
    NavigationView navigationView;
    /**
     * Stays null when onCreate takes the no-network branch, which is why navigateToItem checks it
     * before closing the drawers.
     */
    private DrawerLayout drawerLayout;

    private void setNavigationListener(NavigationView navigationView)
    {
        // Returning true marks the tapped item as selected in the drawer.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                navigateToItem(menuItem);
                return true;
            }
        });
    }
    /**
     * The dialog cannot be cancelled, so the user must pick Yes or No; Yes runs the default back
     * handling, which onBackPressed below otherwise replaces.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Do You Want To Exit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Calls the superclass handler directly, because this class's onBackPressed would
                // only open the dialog again.
                MainActivity.super.onBackPressed();

            }

        });
        // No does nothing beyond dismissing the dialog.
        builder.setNegativeButton("No",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }

        });

        builder.show();
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before asking about the connection.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Maps a menu item to the fragment to show. Items that start another activity (add, share,
     * feedback) still fall back to MainFragment, so the container always gets a replacement. The
     * drawer listener and the options menu both call it.
     */
    public void navigateToItem(MenuItem item)
    {
        Class fragmentClass;
        switch (item.getItemId())
        {

            case  R.id.dashboard:
                fragmentClass = MainFragment.class;
                break;
            case R.id.pending_fees:
                fragmentClass= FeesFragment.class;
                break;
            case R.id.addnew:
                Intent addNewIntent= new Intent(getApplicationContext(),AddNew.class);
                startActivity(addNewIntent);
                fragmentClass= MainFragment.class;
                break;
            case R.id.share:
                fragmentClass= MainFragment.class;
                Intent share= new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT,"Use this amazing tuition management app "+"https://play.google.com/store/apps/details?id=online.weldarel.moneymanager");
                share.setType("text/plain");
                startActivity(Intent.createChooser(share,"Share "+getResources().getString(R.string.app_name)+" via"));
                break;
            case R.id.feedback:
                fragmentClass=MainFragment.class;
                Intent website = new Intent(Intent.ACTION_VIEW,Uri.parse("https://apps.tuition-manager.example/#!"));
                startActivity(website);
                Toast.makeText(getApplicationContext(),"Please give your views or any additional features in the section suggest a feature by choosing the app",Toast.LENGTH_LONG).show();
                break;
            default:
                fragmentClass= MainFragment.class;
                break;
        }
        Fragment fragment = null;
        try {
            // Reflection needs a public no-argument constructor on the fragment class; a failure
            // here is only printed.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // replace removes the fragment now in the container and puts this one in its place, and
        // the title follows the chosen item.
        getSupportFragmentManager().beginTransaction().replace(R.id.laora, fragment).commit();
        setTitle(item.getTitle());
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

// Prepare the Interstitial Ad

        interstitialAd= new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Insert the your ad id here
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("Failed to load Interstitial Ad: " + errorCode);
            }
        });

  // Initiate a request to load an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Everything that depends on the layout's drawer and buttons is set up only inside this
        // branch.
        if(isNetworkAvailable()) {
            addNewButton = (ImageButton) findViewById(R.id.addnew);

            navigationView = (NavigationView) findViewById(R.id.nav_view);
            setNavigationListener(navigationView);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            ImageButton button = (ImageButton) findViewById(R.id.nav_open_button);
            FragmentManager fragmentManager = getSupportFragmentManager();
            MainFragment mainFragment = new MainFragment();
            // Uses add rather than replace, since the container is empty on first creation.
            fragmentManager.beginTransaction().add(R.id.laora, mainFragment).commit();


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
            addNewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), AddNew.class);
                    startActivity(intent);
                }
            });
        }
        else
        {
            AlertDialog.Builder builder= new AlertDialog.Builder(this);
            builder.setMessage("Some Features Of This App Needs Internet Connection Please Check Its Enabled");
            builder.setCancelable(true);
            builder.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                }

            });
            builder.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater= getMenuInflater();
        inflater.inflate(R.menu.custom_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // This options menu item shares its id with the drawer entry, so navigateToItem opens
            // FeesFragment for it too.
            case R.id.pending_fees:
                navigateToItem(item);
                Toast.makeText(getApplicationContext(),"Pending fees",Toast.LENGTH_SHORT).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("Main Stopped: "+Afternext.adShowCounter);


        // An even count schedules the ad, and it shows only if one has finished loading. Counts 4,
        // 5 and 6 give show, skip, show.
        if(Afternext.adShowCounter%2==0&&interstitialAd!=null)
        {
            System.out.println("Ads is scheduled");
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        // Incremented on every stop whether or not an ad was shown, which keeps the alternation
        // going.
        Afternext.adShowCounter=Afternext.adShowCounter+1;
    }
}
