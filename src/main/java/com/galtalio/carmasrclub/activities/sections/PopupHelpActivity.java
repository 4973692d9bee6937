/*
 * Shows a full-screen help alert for an incoming request, built from the sender's name, message,
 * phone and photo passed as intent extras. onCreate reads the extras, then bind finds the views.
 * init then wakes the screen over the lock screen, starts the ringing service and a 30-second
 * countdown, and fills the views, after which onClick wires the buttons. Each way out (decline,
 * dial, back or the countdown running out) stops the same SoundRingService intent and finishes;
 * the button and back paths also cancel the timer first.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.myServices.SoundRingService;

public class PopupHelpActivity extends AppCompatActivity {
    TextView tvTitle,tvDescription;
    Button btnCall,btnReport,decline_btn;
    String userID,userName,phone,photoUrl,msg;
    ImageView ivIcon;
    int pStatus = 0;
    /**
     * Kept as a field so that each exit path can stop the same service that init started.
     */
    Intent soundService;
    /**
     * Auto-closes the popup; it is cancelled on manual exits so its onFinish does not run after
     * the activity has gone.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_help);
        // All five extras are read before bind and init, because init puts userName, msg and
        // photoUrl into the views.
        userName=getIntent().getStringExtra("userName");
        phone=getIntent().getStringExtra("phone");
        photoUrl=getIntent().getStringExtra("photoUrl");
        msg=getIntent().getStringExtra("msg");
        userID=getIntent().getStringExtra("userID");
        bind();
        init();
        onClick();
    }

    private void bind() {
        btnCall = findViewById(R.id.btnCall);
        decline_btn=findViewById(R.id.button);
        ivIcon=findViewById(R.id.ivIcon);
        tvTitle=findViewById(R.id.tvTitle);
        tvDescription=findViewById(R.id.tvDescription);
    }

    private void init() {

        // These flags let the window appear over the keyguard, switch the display on and keep it
        // on while the alert is up.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        soundService = new Intent(this, SoundRingService.class);

        // 30000 ms total with a 1000 ms interval gives about 30 onTick calls, then onFinish closes
        // the popup if nothing was pressed.
        timer = new Timer(30000, 1000);
        timer.start();
        startService(soundService);
        tvTitle.setText(userName);
        tvDescription.setText(msg);
        // First tries the photo from Picasso's cache only; onError repeats the load without the
        // offline policy so it can come from the network, with the default user icon as the
        // placeholder in both.
        Picasso.get().load(photoUrl).networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.ic_user_default).fit()
                .into(ivIcon, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("Picasso","Cache");
                    }

                    @Override
                    public void onError(Exception e) {
                        AppLogger.log("Picasso","Net");
                        Picasso.get().load(photoUrl).placeholder(R.drawable.ic_user_default).fit().into(ivIcon);
                    }
                });
    }

    private void onClick() {
        decline_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                stopService(soundService);
               finish();
            }
        });
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + phone));
                PopupHelpActivity.this.startActivity(phoneIntent);
                timer.cancel();
                stopService(soundService);
                finish();
            }
        });
    }
    /**
     * An inner, non-static class so its callbacks can reach soundService and finish() of the
     * enclosing activity.
     */
    public class Timer extends CountDownTimer{

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            pStatus++;
        }

        @Override
        public void onFinish() {
            stopService(soundService);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity, but the timer and service still need
        // stopping here, as with the buttons.
        timer.cancel();
        stopService(soundService);
        finish();
    }






}
