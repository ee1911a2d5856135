/*
 * Builds a help screen of tappable rows, each pairing a logo image with an outside destination.
 * onCreate binds the rows and image views from the layout, starts background logo downloads
 * through Picasso, then wires each row to hand its address to whatever app handles a view intent.
 * Beyond the view and string fields no state is kept, and all of them are filled before any click
 * can arrive.
 */
package com.galnerix.cushycash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

public class HelpActivity extends AppCompatActivity {

    RelativeLayout dc,twitter,insta,site,site2,sss;
    CardView ggp;
    /**
     * Destinations opened when a row is tapped; the last one is the store listing for this app's
     * own package name.
     */
    String dclink="https://discord.gg/exampleinvite"; String instalink="https://www.instagram.com/example.app/"; String twitterlink="https://twitter.com/example_app"; String ssslink="https://app.example/faqs"; String helplink="https://app.example/user/support/create_ticket"; String livelink="https://app.example"; String ggplink="https://play.google.com/store/apps/details?id=com.galnerix.cushycash";
    ImageView dcimage,timage,simage,iimage,s2image,sssimage;
    /**
     * Logo image addresses, one per image view; the store card gets no logo here, only a click
     * handler.
     */
    String dclink2="https://app.example/logos/dc.png"; String instalink2="https://app.example/logos/insta.svg.webp"; String twitterlink2="https://app.example/logos/twitter.png"; String ssslink2="https://app.example/logos/soru.png"; String helplink2="https://app.example/logos/cc.png"; String livelink2="https://app.example/logos/chat.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        dcimage = findViewById(R.id.dcimage);
        timage = findViewById(R.id.timage);
        simage = findViewById(R.id.simage);
        iimage = findViewById(R.id.iimage);
        s2image = findViewById(R.id.s2image);
        sssimage = findViewById(R.id.sssimage);

        dc = findViewById(R.id.dc);
        twitter = findViewById(R.id.twitter);
        insta = findViewById(R.id.insta);
        site = findViewById(R.id.site);
        site2 = findViewById(R.id.site2);
        sss = findViewById(R.id.sss);
        ggp = findViewById(R.id.ggp);

        // Picasso.get() returns one shared loader; each request shows the placeholder drawable at
        // once and swaps in the downloaded logo later, so onCreate never waits on the network.
        Picasso.get()
                .load(dclink2)
                .placeholder(R.drawable.placeholder)
                .into(dcimage);

        Picasso.get()
                .load(twitterlink2)
                .placeholder(R.drawable.placeholder)
                .into(timage);

        // The ticket logo goes into simage, the icon of the site row, which opens the ticket page
        // below; s2image pairs with site2 and the live site.
        Picasso.get()
                .load(helplink2)
                .placeholder(R.drawable.placeholder)
                .into(simage);

        Picasso.get()
                .load(instalink2)
                .placeholder(R.drawable.placeholder)
                .into(iimage);

        Picasso.get()
                .load(livelink2)
                .placeholder(R.drawable.placeholder)
                .into(s2image);

        Picasso.get()
                .load(ssslink2)
                .placeholder(R.drawable.placeholder)
                .into(sssimage);

        // Each listener builds an implicit ACTION_VIEW intent, so the system picks the browser or
        // installed app able to open that address.
        dc.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dclink))));
        twitter.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitterlink))));
        insta.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instalink))));
        site2.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(livelink))));
        site.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(helplink))));
        sss.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ssslink))));
        ggp.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ggplink))));

        Toolbar toolbar = findViewById(R.id.toolbar);
        // super is the framework's back handling, which here finishes the screen because this
        // class adds no back logic of its own.
        toolbar.setNavigationOnClickListener(view -> super.onBackPressed());
    }
}
