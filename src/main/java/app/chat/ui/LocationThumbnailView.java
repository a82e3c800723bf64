/*
 * Shows a small map for a Location by loading a generated HTML page into a WebView, where a
 * Leaflet script draws the map with a marker. A reverse-geocoded address is overlaid when one is
 * found. The map loads only when a location is set and the view has a nonzero size. Both
 * setLocation and onSizeChanged call loadMap, so whichever happens last does the actual load. The
 * inner WebViewClient shows the WebView after a clean page load and hides it on errors. A click on
 * this view opens the location through LocationOpenListener.
 */
package app.chat.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.LayoutInflater;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ShadeView;
import com.kpn.zorgmessenger.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import app.util.MessageTextFormatter;
import app.device.location.LocationTracker;

/**
 * This view displays a Map with a location
 */
public class LocationThumbnailView extends RelativeLayout {

    public static final String LOCATION_TAG = LocationThumbnailView.class.getSimpleName();

    public Context context;
    public Location location;

    public WebView webView;
    public int viewWidth, viewHeight;

    public LocationThumbnailView(Context context) {
        super(context);

        if (webView != null) {
            return;
        }

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        inflater.inflate(R.layout.location_thumbnail_view, this);

        CustomTextView locationUnavailableText = findViewById(R.id.location_thumbnail_unavailable_text);
        locationUnavailableText.setLight(true);

        webView = findViewById(R.id.location_thumbnail_map);

        final WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            // JavaScript must be on for the Leaflet script in the generated page to draw anything.
            webSettings.setJavaScriptEnabled(true);
        }

        final WebViewClient webViewClient = new LocationWebViewClient();
        webView.setWebViewClient(webViewClient);

        webView.setOnTouchListener(new PerformClickTouchListener(this));

        // A view not yet laid out reports 0 here, so loadMap waits for onSizeChanged to supply
        // real sizes.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();

        this.setOnClickListener(new LocationOpenListener(this));
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        viewWidth = width;
        viewHeight = height;

        // Reloads the page on every size change, so the map div always matches the current
        // dimensions.
        loadMap();
    }

    public final void loadMap() {
        // Together these guards keep loadMap a no-op until a location is set and a first layout
        // has given a positive width and height.
        if (location == null) return;
        if (viewWidth < 1 || viewHeight < 1) return;

        // Locale.US keeps a dot separator inside the JavaScript array, and four decimals round,
        // e.g. 52.123456 to 52.1235.
        final String latitude = String.format(Locale.US, "%.4f", location.getLatitude());
        final String longitude = String.format(Locale.US, "%.4f", location.getLongitude());
        // The map div is half the view's pixel size with integer division, e.g. a 601 by 400 view
        // gives a 300px by 200px div; the page sets zoom 16, hides zoom controls, and puts the
        // marker on the same point.
        final String htmlContent = new StringBuilder("<html>")
                .append("<head>")
                .append("<meta charset=\"utf-8\"/>")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">")
                .append("<link rel=\"stylesheet\" href=\"https://unpkg.com/leaflet@1.3.4/dist/leaflet.css\" integrity=\"sha512-puBpdR0798OZvTTbP4A8Ix/l+A4dHDD0DGqYW6RQ+9jxkRFclaxxQb/SJAWZfWAkuyeQUytO7+7N4QKrDh+drA==\" crossorigin=\"\"/>\n")
                .append("<script src=\"https://unpkg.com/leaflet@1.3.4/dist/leaflet.js\" integrity=\"sha512-nMMmRyTVoLYqjP9hrbed9S+FzjZHW5gY1TWCHA5ckwXZBadntCNs8kEqAWdrb9O7rxbCaA4lKTIWjDXZxflOcA==\" crossorigin=\"\"></script>\n")
                .append("<style>body {padding: 0px; margin: 0px;}</style>")
                .append("</head>")
                .append("<body>")
                .append("<div id=\"mapid\" style=\"width: ")
                .append(viewWidth / 2)
                .append("px; height: ")
                .append(viewHeight / 2)
                .append("px;\"></div>")
                .append("<script>var map = L.map('mapid', {zoomControl: false}).setView([")
                .append(latitude)
                .append(", ")
                .append(longitude)
                .append("], 16);")
                .append("L.tileLayer('https://maps.wikimedia.org/osm-intl/{z}/{x}/{y}{r}.png', {attribution: '<a href=\"https://wikimediafoundation.org/wiki/Maps_Terms_of_Use\">Wikimedia</a>'}).addTo(map);")
                .append("L.marker([")
                .append(latitude)
                .append(", ")
                .append(longitude)
                .append("]).addTo(map);</script>")
                .append("</body>")
                .append("</html>")
                .toString();

        // The page pulls its script, stylesheet and tiles over the network, so the map only
        // appears when those loads succeed.
        webView.loadData(htmlContent, "text/html", "UTF-8");
    }

    /**
     * Stores the location, reverse-geocodes it with Geocoder.getFromLocation, which blocks during
     * the lookup, then tries to load the map; a null location is stored but changes no views.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setLocation(Location location) {
        this.location = location;
        if (location == null) return;

        final LocationTracker locationTracker = LocationTracker.getInstance(context);
        String address = "";
        // The Geocoder is built on the LocationTracker's context, not on this view's.
        final Geocoder geocoder = new Geocoder(locationTracker.context, Locale.getDefault());
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        try {
            final Iterator<Address> iterator = geocoder.getFromLocation(latitude, longitude, 1).iterator();
            address = "";
            while (iterator.hasNext()) {
                final Address result = iterator.next();
                final int lineCount = result.getMaxAddressLineIndex() + 1;
                for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                    if (!address.equals("")) {
                        address = address + ", ";
                    }
                    address = address + result.getAddressLine(lineIndex);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // No address available, the map is shown without it
        }
        // The shade, pin and address text are only made visible here; a later location with no
        // address does not hide them again.
        if (!address.isEmpty()) {

            final ShadeView shadeView = findViewById(R.id.location_thumbnail_shade);
            shadeView.setColor(MessageTextFormatter.getColorCompat(
                    context.getResources(), R.color.location_thumbnail_shade));
            shadeView.setVisibility(VISIBLE);

            final ImageView addressPin = findViewById(R.id.location_thumbnail_address_pin);
            addressPin.setVisibility(VISIBLE);

            final CustomTextView addressText = findViewById(R.id.location_thumbnail_address_text);
            addressText.setText(address);
            addressText.setVisibility(VISIBLE);
        }

        loadMap();
    }

    /**
     * Tracks whether the current page load has seen an error, and sets the outer WebView's
     * visibility to match.
     */
    public class LocationWebViewClient extends WebViewClient {

        public boolean pageLoaded;
        public LocationWebViewClient() {
        }

        @Override
        public void onPageStarted(final WebView webView, final String url, final Bitmap pageBitmap) {
            super.onPageStarted(webView, url, pageBitmap);
            // Set at each load start, so a new load clears a failure left by an earlier one.
            pageLoaded = true;
        }

        @Override
        public void onPageFinished(final WebView webView, final String url) {
            super.onPageFinished(webView, url);

            if (LocationThumbnailView.this.webView != null) {
                // Shows the map only if no error arrived between start and finish; after a failure
                // it stays INVISIBLE.
                if (pageLoaded) {
                    LocationThumbnailView.this.webView.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedHttpError(final WebView webView, final WebResourceRequest request, final WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, request, errorResponse);

            errorResponse.getReasonPhrase();

            // Any HTTP error, including one for a script or tile request, hides the whole map.
            pageLoaded = false;
            if (LocationThumbnailView.this.webView != null) {
                LocationThumbnailView.this.webView.setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(webView, request, error);

            // Network-level errors hide the map only when they affect the main page, so a failing
            // subresource leaves it visible.
            if (request.isForMainFrame()) {
                pageLoaded = false;
                if (LocationThumbnailView.this.webView != null) {
                    LocationThumbnailView.this.webView.setVisibility(INVISIBLE);
                }
            }
        }
    }
}
