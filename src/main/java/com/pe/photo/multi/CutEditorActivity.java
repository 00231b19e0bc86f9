/*
 * Lets the user lay stickers, typed text and cut-out images over a photo picked from the gallery,
 * then saves the result as a numbered JPEG. onCreate wires the toolbar and its panels, and it
 * opens the image picker right away. The picked image comes back through onActivityResult, is
 * scaled to the display by decodeFile, and is kept in _bitmap and shown in imageView. Stickers,
 * rendered text and the cut image returned through Session are all added to the one shared
 * drawableOverlay through static EffectUtil calls. save renders the frame view and then the
 * overlay into a bitmap, writes it and opens PublishActivity. Blend menu items build GPUImage
 * two-input filters that take _bitmap and blendBitmap.
 */
package com.pe.photo.multi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.ColorPicker.OnColorChangedListener;
import com.pe.photo.multi.WorkspaceActivity.FilterType;
import com.pe.photo.tools.sticker.Addon;
import com.pe.photo.tools.sticker.EffectUtil;
import com.pe.photo.tools.sticker.EffectUtil.StickerCallback;
import com.pe.photo.tools.sticker.MyImageViewDrawableOverlay;
import com.pe.photo.utils.Constant;
import com.pe.photo.utils.Constant.COMING_SITE;
import com.pe.photo.utils.Helper;
import com.pe.photo.utils.ImageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class CutEditorActivity extends Activity {

	public static final int REQUEST_CODE_PICK_IMAGE = 1;
	private String TAG = CutEditorActivity.class.getSimpleName();
	
	/**
	 * These are the panels the toolbar toggles. invisibleBoxes touches textBox, stickerBox and
	 * blendBox with no null check, so all three must be assigned before any button that calls it
	 * is tapped.
	 */
	private LinearLayout stickerBox, textBox, blendBox , blendItemBox, frame,settingBox;
	/**
	 * Holds the resource ids of the emoji set now shown. The grid's click handler reads this array
	 * at tap time, so a category switch in doCategoryEmoji changes which sticker a tap adds.
	 */
	private int[] currentStickerItems;
	
	private MyImageViewDrawableOverlay drawableOverlay;
	private ImageView imageView;
	
	private EditText editText ;
	private Typeface[] typeFaces;
	
	private InterstitialAd interstitial;
	/**
	 * Holds the picked photo after decodeFile has scaled it. It is shown in imageView and given to
	 * GPUImage as the first input when a blend item is tapped.
	 */
	private Bitmap _bitmap;
	/**
	 * This is the second input that createBlendFilter hands to every blend filter it builds.
	 */
	private Bitmap blendBitmap;
	
	private GPUImage gpuImage;
    private GLSurfaceView glSurfaceView;
    private View overlay;
	private ViewGroup wrapper;
	
	private GridView stickerGridView;
	
	private List<Bitmap> bitmaps = new ArrayList<>();
	
	/**
	 * Loads the banner and then the interstitial. The listener is attached before showAd starts
	 * the load, so the interstitial is shown as soon as it has loaded. Any failure is only logged
	 * and does not stop the screen.
	 */
	public void prepareAD() {
		try {
			
			// Create an ad.
			AdView adView = (AdView) this.findViewById(R.id.adView);
	
			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder()
			.build();
	
			// Start loading the ad in the background.
			adView.loadAd(adRequest);
	
			// Prepare the Interstitial Ad
			interstitial = new InterstitialAd(CutEditorActivity.this);
			
			// Insert the Ad Unit ID
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			
	 		// Interstitial ad is being loaded.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					interstitial.show();
				}
			});
	
			// Create ad request for the interstitial ad
			showAd();
	
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}
	
	
	/**
	 * Counts ids for text stickers. addText post-increments it, so the first text sticker gets id
	 * 0.
	 */
	int textIndex = 0;
	/**
	 * Builds the overlay that holds stickers above the photo. The layout is inflated without a
	 * parent, which is why the lint warning is suppressed, so it gets no parent layout params from
	 * XML. The same full-display params are therefore set by hand on both the root and the inner
	 * overlay view before the root is added to wrapper.
	 */
	@SuppressLint("InflateParams") 
	private void prepareFloatPhoto() {
		try {
			wrapper = (ViewGroup) findViewById(R.id.wrapper);
			int[] displaySize = Helper.getDisplaySize(CutEditorActivity.this);
			
			overlay = LayoutInflater.from(CutEditorActivity.this).inflate(R.layout.view_drawable_overlay, null);
			drawableOverlay = (MyImageViewDrawableOverlay) overlay.findViewById(R.id.drawable_overlay);
			// Index 0 of displaySize is passed as the width and index 1 as the height, which is
			// the order the LayoutParams(width, height) constructor takes. A 1080 by 1920 display
			// gives a 1080 by 1920 overlay.
			LayoutParams params = new LayoutParams( displaySize[0],
					displaySize[1]);
			drawableOverlay.setLayoutParams(params);
			overlay.setLayoutParams(params);
			wrapper.addView(overlay);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}
	
	/**
	 * Finds frame and imageView and wires the toolbar buttons. It ends by opening the image
	 * picker, so choosing a photo is the first thing the user sees.
	 */
	private void prepare() {
		try {
			
			frame = (LinearLayout) findViewById(R.id.frame);
			imageView = (ImageView) findViewById(R.id.imageView);
			
			
			findViewById(R.id.setting).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// settingBox is assigned later, in prepareInstallSetting. A click can only
					// arrive after onCreate has returned, so the field is set by then.
					if (settingBox.getVisibility() == View.GONE) {
						settingBox.setVisibility(View.VISIBLE);
					} else {
						settingBox.setVisibility(View.GONE);
					}
				}
			});
			
			findViewById(R.id.sticker).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showBox(v);
				}
			});

			findViewById(R.id.text).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showBox(v);
				}
			});

			findViewById(R.id.back).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			findViewById(R.id.save).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					save();
				}
			});

			findViewById(R.id.bg).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					browseGallery();
				}
			});
			
			findViewById(R.id.fg).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Records where the user left from before CutActivity starts. onResume only
					// takes Session.bitmap when Session.site equals COMING_SITE.CUT.
					Session.site = COMING_SITE.CUT_EDITOR;
					Intent intent = new Intent(CutEditorActivity.this, CutActivity.class);
					startActivity(intent);
				}
			});
			browseGallery();

		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

	/**
	 * Adds one tappable label per FilterList entry, in the order the entries are added here.
	 * FilterList keeps names and filters as parallel lists, so names index i labels the filter at
	 * index i.
	 */
	private void prepareBlenders() {
		blendItemBox = (LinearLayout) findViewById(R.id.blend_item_box);
		blendBox = (LinearLayout) findViewById(R.id.blend_box);

		WorkspaceActivity.FilterList filters = new WorkspaceActivity.FilterList();
		// NONE has no case in createFilterForType, so tapping "None" builds a null filter.
		filters.addFilter("None", WorkspaceActivity.FilterType.NONE);
        filters.addFilter("Difference", WorkspaceActivity.FilterType.BLEND_DIFFERENCE);
        filters.addFilter("Source Over", WorkspaceActivity.FilterType.BLEND_SOURCE_OVER);
        filters.addFilter("Color Burn", WorkspaceActivity.FilterType.BLEND_COLOR_BURN);
        filters.addFilter("Color Dodge", WorkspaceActivity.FilterType.BLEND_COLOR_DODGE);
        filters.addFilter("Darken", WorkspaceActivity.FilterType.BLEND_DARKEN);
        filters.addFilter("Dissolve", WorkspaceActivity.FilterType.BLEND_DISSOLVE);
        filters.addFilter("Exclusion", WorkspaceActivity.FilterType.BLEND_EXCLUSION);
        filters.addFilter("Hard Light", WorkspaceActivity.FilterType.BLEND_HARD_LIGHT);
        filters.addFilter("Lighten", WorkspaceActivity.FilterType.BLEND_LIGHTEN);
        filters.addFilter("Add", WorkspaceActivity.FilterType.BLEND_ADD);
        filters.addFilter("Divide", WorkspaceActivity.FilterType.BLEND_DIVIDE);
        filters.addFilter("Multiply", WorkspaceActivity.FilterType.BLEND_MULTIPLY);
        filters.addFilter("Overlay", WorkspaceActivity.FilterType.BLEND_OVERLAY);
        filters.addFilter("Screen", WorkspaceActivity.FilterType.BLEND_SCREEN);
        filters.addFilter("Alpha", WorkspaceActivity.FilterType.BLEND_ALPHA);
        filters.addFilter("Color", WorkspaceActivity.FilterType.BLEND_COLOR);
        filters.addFilter("Hue", WorkspaceActivity.FilterType.BLEND_HUE);
        filters.addFilter("Saturation", WorkspaceActivity.FilterType.BLEND_SATURATION);
        filters.addFilter("Luminosity", WorkspaceActivity.FilterType.BLEND_LUMINOSITY);
        filters.addFilter("Linear Burn", WorkspaceActivity.FilterType.BLEND_LINEAR_BURN);
        filters.addFilter("Soft Light", WorkspaceActivity.FilterType.BLEND_SOFT_LIGHT);
        filters.addFilter("Subtract", WorkspaceActivity.FilterType.BLEND_SUBTRACT);
        filters.addFilter("Chroma Key", WorkspaceActivity.FilterType.BLEND_CHROMA_KEY);
        filters.addFilter("Normal", WorkspaceActivity.FilterType.BLEND_NORMAL);
		
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo);
        // One typeface is loaded once and shared by every blend label.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/ft10.ttf");
		for (int i = 0; i < filters.filters.size(); i++) {
			addBlendMenuItem(bitmap, filters.names.get(i),blendItemBox, filters.filters.get(i) , typeFace);
		}
	}

	/**
	 * Sets up the emoji grid. It opens on the people set, and each tap adds that emoji as a
	 * sticker on drawableOverlay.
	 */
	@SuppressLint("InflateParams") private void prepareSticker() {
		try {

			stickerBox = (LinearLayout) findViewById(R.id.sticker_box);
			stickerGridView = (GridView) findViewById(R.id.sticker_box_grid);

			// Set the height of the sticker grid to 1/3 of the screen
			LayoutParams layoutParams = stickerGridView.getLayoutParams();
			// The grid takes one third of the display height, so a 1920 px display gives 640 px.
			layoutParams.height = Helper.getDisplaySize(CutEditorActivity.this)[1] / 3;
			stickerGridView.setLayoutParams(layoutParams);

			currentStickerItems =  Constant.STICKER_EMOJI_PEOPLE_ITEMS;
			stickerGridView.setAdapter(new ImageAdapter(CutEditorActivity.this , currentStickerItems ,"S" ));

			stickerGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// Each tap makes a new Addon from the tapped resource id, so the same emoji
					// can be placed many times.
					Addon itemAddon = new Addon(currentStickerItems[position]) ;
					EffectUtil.addStickerImage(drawableOverlay, CutEditorActivity.this ,  itemAddon ,new StickerCallback() {
						@Override
						public void onRemoveSticker(Addon sticker) {
						}
					});
				}
			});

		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

	/**
	 * Sets up the text panel. It loads a typeface for every bundled font and links the font grid,
	 * the color picker and the keyboard to editText. accept turns the typed text into a sticker.
	 */
	private void prepareText() {
		try {

			textBox = (LinearLayout) findViewById(R.id.text_box);
	        editText = (EditText)findViewById(R.id.text_view);
	        
	        final GridView gridView = (GridView) findViewById(R.id.font_box_grid) ;
	        
	        // Lists every file under assets/fonts. This array's order fixes the typeFaces indices
	        // and the grid positions, so a tap at grid position p applies typeFaces[p].
	        String[] fonts = this.getResources().getAssets().list("fonts");

	        typeFaces = new Typeface[fonts.length];
	        for (int j = 0; j < fonts.length; j++) {
				typeFaces[j] = Typeface.createFromAsset(this.getAssets(), "fonts/" + fonts[j] );
			}
	        
	        final ColorPicker textColorPicker = (ColorPicker) findViewById(R.id.text_color);
	        textColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
				@Override
				public void onColorChanged(int color) {
					editText.setTextColor(color);
				}
			});
	        
	        // The default font is index 10 (the eleventh font) when there are more than ten, and
	        // the last font otherwise. For example, 8 fonts gives index 7.
	        if(typeFaces.length > 10){
	        	editText.setTypeface(typeFaces[10]);
	        }else{
	        	editText.setTypeface(typeFaces[typeFaces.length -1]);
	        }
	        
	        gridView.setAdapter(new GridFontItemAdapter(CutEditorActivity.this , typeFaces));      
	        

	        // Use grid view font list
	        gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					editText.setTypeface(typeFaces[position]) ;
				}
			});
	        
	        // Set the height of the font grid to 1/3 of the screen
			LayoutParams layoutParams = gridView.getLayoutParams();
			layoutParams.height = Helper.getDisplaySize(CutEditorActivity.this)[1] / 3;
			gridView.setLayoutParams(layoutParams);

			findViewById(R.id.accept).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String textData = editText.getText().toString();
					// Text that is empty or only whitespace is not turned into a sticker. The
					// field is still cleared and the panel still closed in either case.
					if(textData.trim().length()>0){
						addText();
					}
					editText.setText("");
					hideKeyboard(editText);
					// v is the accept button, and its id is none of text, sticker or blend, so
					// invisibleBoxes hides all three panels.
					invisibleBoxes(v);
				}
			});

			// The keyboard, font and color buttons each show one input tool and hide the other
			// two. Only the keyboard button brings up the soft keyboard.
			findViewById(R.id.keyboard).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showKeyboard(editText);
					gridView.setVisibility(View.GONE);
					textColorPicker.setVisibility(View.GONE);
				}
			});
			
			findViewById(R.id.font).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hideKeyboard(editText);
					gridView.setVisibility(View.VISIBLE);
					textColorPicker.setVisibility(View.GONE);
				}
			});
			
			findViewById(R.id.color).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hideKeyboard(editText);
					gridView.setVisibility(View.GONE);
					textColorPicker.setVisibility(View.VISIBLE);
				}
			});
			
			findViewById(R.id.close).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hideKeyboard(editText);
					invisibleBoxes(v);
				}
			});

		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_editor);
		// The order matters. invisibleBoxes needs the boxes from prepareText, prepareSticker and
		// prepareBlenders, and drawableOverlay from prepareFloatPhoto must exist before any
		// sticker or cut image is added. The picker that prepare starts returns its result later,
		// through onActivityResult.
		prepare();
		
		prepareInstallSetting();
		
		prepareFloatPhoto();
		prepareBlenders();
		prepareText();
		prepareSticker();
		
		prepareAD();
	}
	
	/**
	 * Fills the settings list from Session.apps at half the display height, so a 1920 px display
	 * gives 960 px.
	 */
	private void prepareInstallSetting(){
		settingBox = (LinearLayout) findViewById(R.id.setting_box);
		
		ListView listView = (ListView) findViewById(R.id.listView);
		LayoutParams layoutParams = listView.getLayoutParams();
		layoutParams.height = Helper.getDisplaySize(CutEditorActivity.this)[1] / 2;
		listView.setLayoutParams(layoutParams);
		
		
		listView.setAdapter(new AppAdapter(CutEditorActivity.this , Session.apps ));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Link to Google Play
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+Session.apps.get(position).id)));
				} catch (Exception e) {
					Log.e(TAG, Log.getStackTraceString(e));
				}
			}
		});
	}

	/**
	 * Any view attached to the window supplies the token, and flag 0 sets no extra hide
	 * conditions.
	 */
	private void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	private void showKeyboard(EditText edittext) {
		// Focus is requested first so the input method attaches to this field before the keyboard
		// is asked for.
		edittext.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
		.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Show the selected "box"
	 * @param v	: Clicked view
	 */

	private void showBox(View v) {
		// Hides every other panel first, then toggles the matching one. Tapping sticker while text
		// is open closes text and opens stickers; a second tap on sticker closes it.
		invisibleBoxes(v);
		switch (v.getId()) {
		case R.id.sticker:
			if (stickerBox.getVisibility() == View.GONE) {
				stickerBox.setVisibility(View.VISIBLE);
			} else {
				stickerBox.setVisibility(View.GONE);
			}
			break;
		case R.id.text:
			 if (textBox.getVisibility() == View.GONE) {
				 textBox.setVisibility(View.VISIBLE);
			 } else {
				 textBox.setVisibility(View.GONE);
			 }
			 break;
		}
	}

	/**
	 * Keeps only the panel whose button id matches view and hides the rest. A view whose id is
	 * none of the three, such as accept or close, hides them all. The keyboard is hidden only when
	 * the text button was tapped.
	 */
	private void invisibleBoxes(View view) {
		
		if( view.getId() == R.id.text) hideKeyboard(view);
		
		if (view.getId() != R.id.text) textBox.setVisibility(View.GONE);
		if (view.getId() != R.id.sticker) stickerBox.setVisibility(View.GONE);
		if (view.getId() != R.id.blend) blendBox.setVisibility(View.GONE);
	}
	

	public void showAd() {
		try {
			// Only starts the load. The listener set in prepareAD shows the ad once it arrives.
			AdRequest adRequestInterstitial = new AdRequest.Builder()
			.build();
	
			// Begin loading your interstitial.
			interstitial.loadAd(adRequestInterstitial);
			
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}
	
	/**
	 * Copies editText's current text, colors, size and typeface into a new TextView. ImageManager
	 * renders that view to a bitmap, and the bitmap is added to the overlay as a sticker with the
	 * next textIndex.
	 */
	private void addText() {
		try {

			TextView textView = new TextView(CutEditorActivity.this);
			textView.setText(editText.getText().toString());
			textView.setTextColor(editText.getTextColors());
			textView.setTextSize(editText.getTextSize());
			textView.setTypeface(editText.getTypeface());
			
			Addon sticker = new Addon(textIndex++, ImageManager.getBitmapTextView(textView));
			EffectUtil.addStickerImage(drawableOverlay, this , sticker  , new StickerCallback() {
				@Override
				public void onRemoveSticker(Addon sticker) {
				}
			});
			
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}
	
	/**
	 * An id that matches no case keeps the current array, but the grid adapter is rebuilt anyway.
	 */
	public void doCategoryEmoji(View btn){
		switch ( btn.getId() ) {
		case R.id.emojiPeople: currentStickerItems = Constant.STICKER_EMOJI_PEOPLE_ITEMS  ;	break;
		case R.id.emojiActivity: currentStickerItems = Constant.STICKER_EMOJI_ACTIVITY_ITEMS;break;
		case R.id.emojiCeleb: currentStickerItems = Constant.STICKER_EMOJI_CELEB_ITEMS  ;break;
		case R.id.emojiFood : currentStickerItems = Constant.STICKER_EMOJI_FOOD_ITEMS  ;break;
		case R.id.emojiEmotion : currentStickerItems = Constant.STICKER_EMOJI_EMOTION_ITEMS ;break;
		case R.id.emojiNature: currentStickerItems =  Constant.STICKER_EMOJI_NATURE_ITEMS;break;
		case R.id.emojiAnimal: currentStickerItems =  Constant.STICKER_EMOJI_ANIMAL_ITEMS  ;break;
		}
		stickerGridView.setAdapter(new ImageAdapter( CutEditorActivity.this , 
				currentStickerItems  ,"S" ));
	}
	
	public void doCloseEmoji(View btn){
		stickerBox.setVisibility(View.GONE);	
	}
	
	public void closeSetting(View btn){
		settingBox.setVisibility(View.GONE);	
	}

	/**
	 * Asks for any image type. The result comes back to onActivityResult under
	 * REQUEST_CODE_PICK_IMAGE.
	 */
	private void browseGallery() {
		try {
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_IMAGE);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

	/**
	 * Adds a vertical box holding one label to parent, and tapping the box applies type. type and
	 * tf are final so the listener and the label can capture them.
	 */
	private void addBlendMenuItem(Bitmap bitmap ,  String title, LinearLayout parent, final FilterType type , final Typeface tf ) {
		 
		try {
		
			LinearLayout itemBox = new LinearLayout(this);
			itemBox.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A 10 px left margin separates the items in the row.
			layoutParams.leftMargin = 10;
			
			itemBox.setLayoutParams(layoutParams);
			itemBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					applyBlend( type);
				}
			});
			parent.addView(itemBox);

			// Text View for the description
			TextView textView = new TextView(this);
			
			layoutParams.setMargins(0, 0, 0, 0);
			textView.setPadding(5, 5, 5, 5);
			textView.setTextSize(40);
			textView.setBackgroundColor(Color.LTGRAY);
			textView.setLayoutParams(layoutParams);
			textView.setText(title);
			textView.setTypeface(tf);
			textView.setTextColor(Color.BLACK);
			itemBox.addView(textView);


		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if( Session.site != null && Session.site.equals(COMING_SITE.CUT)){
			Session.site  = null ;
			addCutImage(Session.bitmap);
			Log.e(TAG, "From cut >>>>>>>>>>>>> ");
		}
	}
	
	/**
	 * Loads _bitmap into gpuImage and then sets the filter built for type. Any exception is
	 * logged, and the method returns null on every path.
	 */
	public String applyBlend( FilterType type) {
		try {
			gpuImage.setImage(_bitmap);
	        GPUImageFilter filter = createFilterForType(this, type);
	        gpuImage.setFilter(filter);
		} catch (Exception e) {
			Log.e(TAG, "blend Exception  ", e);
		}
		return null;
	}
	
	/**
	 * Maps each BLEND_ type to its GPUImage filter class. Any other type, such as NONE, falls to
	 * default and yields null.
	 */
	private GPUImageFilter createFilterForType(final Context context, final FilterType type) {
        switch (type) {
            
            case BLEND_COLOR_BURN:
                return createBlendFilter(context, GPUImageColorBurnBlendFilter.class);
            case BLEND_COLOR_DODGE:
                return createBlendFilter(context, GPUImageColorDodgeBlendFilter.class);
            case BLEND_DARKEN:
                return createBlendFilter(context, GPUImageDarkenBlendFilter.class);
            case BLEND_DIFFERENCE:
                return createBlendFilter(context, GPUImageDifferenceBlendFilter.class);
            case BLEND_DISSOLVE:
                return createBlendFilter(context, GPUImageDissolveBlendFilter.class);
            case BLEND_EXCLUSION:
                return createBlendFilter(context, GPUImageExclusionBlendFilter.class);
            case BLEND_SOURCE_OVER:
                return createBlendFilter(context, GPUImageSourceOverBlendFilter.class);
            case BLEND_HARD_LIGHT:
                return createBlendFilter(context, GPUImageHardLightBlendFilter.class);
            case BLEND_LIGHTEN:
                return createBlendFilter(context, GPUImageLightenBlendFilter.class);
            case BLEND_ADD:
                return createBlendFilter(context, GPUImageAddBlendFilter.class);
            case BLEND_DIVIDE:
                return createBlendFilter(context, GPUImageDivideBlendFilter.class);
            case BLEND_MULTIPLY:
                return createBlendFilter(context, GPUImageMultiplyBlendFilter.class);
            case BLEND_OVERLAY:
                return createBlendFilter(context, GPUImageOverlayBlendFilter.class);
            case BLEND_SCREEN:
                return createBlendFilter(context, GPUImageScreenBlendFilter.class);
            case BLEND_ALPHA:
                return createBlendFilter(context, GPUImageAlphaBlendFilter.class);
            case BLEND_COLOR:
                return createBlendFilter(context, GPUImageColorBlendFilter.class);
            case BLEND_HUE:
                return createBlendFilter(context, GPUImageHueBlendFilter.class);
            case BLEND_SATURATION:
                return createBlendFilter(context, GPUImageSaturationBlendFilter.class);
            case BLEND_LUMINOSITY:
                return createBlendFilter(context, GPUImageLuminosityBlendFilter.class);
            case BLEND_LINEAR_BURN:
                return createBlendFilter(context, GPUImageLinearBurnBlendFilter.class);
            case BLEND_SOFT_LIGHT:
                return createBlendFilter(context, GPUImageSoftLightBlendFilter.class);
            case BLEND_SUBTRACT:
                return createBlendFilter(context, GPUImageSubtractBlendFilter.class);
            case BLEND_CHROMA_KEY:
                return createBlendFilter(context, GPUImageChromaKeyBlendFilter.class);
            case BLEND_NORMAL:
                return createBlendFilter(context, GPUImageNormalBlendFilter.class);
            default: return null;
            
        }
    }
	
	
	/**
	 * Creates the filter by reflection, so the class needs a public no-argument constructor.
	 * blendBitmap is set as the second input. If creation fails, the error is printed and null is
	 * returned, so callers cannot tell a failure from the NONE case.
	 */
	private GPUImageFilter createBlendFilter(final Context context,
            final Class<? extends GPUImageTwoInputFilter> filterClass) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
            filter.setBitmap(blendBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }
	
	/**
	 * Builds the file name from a counter kept in default preferences, which starts at 0. A stored
	 * 4 becomes 5, giving MAIN_DIR/FILE_PREFIX5.jpeg. It returns that path, or null if any step
	 * throws; PublishActivity is opened only on success.
	 */
	@SuppressLint("SimpleDateFormat") 
	public String save() {
		String path = null;
		try {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
			int next = prefs.getInt(Constant.PHOTO_ID, 0);
			next++;
			
			File imgDir = new File(Constant.MAIN_DIR);
			if(!imgDir.exists()){
				imgDir.mkdirs();
			}
			
			path = Constant.MAIN_DIR + "/" + Constant.FILE_PREFIX + next + ".jpeg";
			
			// The frame is rendered first, then the overlay's stickers are drawn on top of the
			// same bitmap, so the stickers end up above the photo.
			Bitmap bitmap = getBitmapFromView(frame);
			Canvas canvas = new Canvas(bitmap);
			EffectUtil.applyOnSave(canvas, drawableOverlay);
			
			try (FileOutputStream out = new FileOutputStream(path)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			
			// The counter is stored only after the file is written. A failed write therefore does
			// not use up a number, and the next save tries the same name.
			Editor editor = prefs.edit();
			editor.putInt(Constant.PHOTO_ID, next);
			editor.commit();

			// Go to Publish Activity
			Intent intent = new Intent(CutEditorActivity.this, PublishActivity.class);
			intent.putExtra(Constant.PATH_KEY, path);
			startActivity(intent);

		} catch (Exception e) {
			Log.e(TAG, "save Exception  ", e);
			path = null;
		}
		return path;
	}
	
	
	/**
	 * Counts ids for cut images. It is pre-incremented, so the first cut image gets id 1, and it
	 * is kept apart from textIndex.
	 */
	int cutImageCount = 0 ;
	private void addCutImage( Bitmap bitmap ){
		cutImageCount++;
		Addon sticker = new Addon(cutImageCount);
		sticker.setBitmap(bitmap);
		EffectUtil.addStickerImage(drawableOverlay, CutEditorActivity.this, sticker,new StickerCallback() {
			@Override
			public void onRemoveSticker(Addon sticker) {
			}
		});
	}
	
	/**
	 * Handles only the picker result. The picked image is scaled to the display width and to the
	 * display height minus 100, then shown; a cancelled pick changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(requestCode) { 
			case REQUEST_CODE_PICK_IMAGE:
				if(resultCode == RESULT_OK){
					try {
						// The stream is opened and closed at once so that an unreadable URI throws
						// here and the decode is skipped. A null data Intent also throws and is
						// caught.
						getContentResolver().openInputStream(data.getData()).close();
						int[] displaySize = Helper.getDisplaySize(CutEditorActivity.this);
						int w = displaySize[0];
						int h = displaySize[1];
					    // 100 px is taken off the target height, so a 1920 px display gives 1820.
					    h-= 100 ;
					    Log.e(TAG, "w : " + w+" h : " + h);
					    _bitmap = decodeFile(data.getData(), w,h );
					    imageView.setImageBitmap(_bitmap);
					    imageView.post(new Runnable() {
							
							@Override
							public void run() {
								
							}
						});
					} catch (Exception e) {
						Log.e(TAG, Log.getStackTraceString(e));
					}
				}
			 	break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every sticker, text and cut image here goes through static EffectUtil calls, so
		// EffectUtil.clear runs once the activity is destroyed.
		EffectUtil.clear();
		
	}
	/**
	 * The view's width and height must be positive, because Bitmap.createBitmap throws for zero. A
	 * frame that has not been laid out yet makes save fail, and its catch handles that. The
	 * background is drawn, or white if the view has none, before the view itself.
	 */
	private Bitmap getBitmapFromView(View view) {
	    // Define a bitmap with the same size as the view
	    Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
	    // Bind a canvas to it
	    Canvas canvas = new Canvas(returnedBitmap);
	    // Get the view's background
	    Drawable bgDrawable =view.getBackground();
	    if (bgDrawable!=null) 
	        // Has background drawable, then draw it on the canvas
	        bgDrawable.draw(canvas);
	    else 
	        // Does not have background drawable, then draw white background on the canvas
	        canvas.drawColor(Color.WHITE);
	    // Draw the view on the canvas
	    view.draw(canvas);
	    // Return the bitmap
	    return returnedBitmap;
	}
	
	/**
	 * Decodes in two passes. The first reads only the bounds to choose a sample size; the second
	 * decodes the subsampled pixels, which are then scaled to fit w by h with the aspect ratio
	 * kept. It returns null if any step throws.
	 */
	private Bitmap decodeFile(Uri uri, int w , int h ) {
		Bitmap returnedBitmap = null;
		try {  
			//Decode image size 
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			boundsOptions.inJustDecodeBounds = true;
			InputStream stream = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(stream, null, boundsOptions);
			stream.close();
			int width_tmp =boundsOptions.outWidth , height_tmp =boundsOptions.outHeight;
			 
			// This is integer division per side, and the larger quotient wins. A 4000 by 3000
			// image for a 1080 by 1820 target gives max(3, 1) = 3.
			int scale = Math.max(width_tmp/w, height_tmp/h);
			 
			  
			Log.e(TAG," orig w : " + width_tmp +" disp w :" + w + " orig h :" + height_tmp + " w : " + h + " scale : "+ scale);
			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			// For an image smaller than the target the scale is 0 or 1, and the image decodes at
			// full size.
			sampleOptions.inSampleSize=scale;
			stream = getContentResolver().openInputStream(uri);
			Bitmap roughBitmap = BitmapFactory.decodeStream(stream, null, sampleOptions);
			stream.close();
			 
			  
			Matrix m = new Matrix();
			  
			RectF inRect = new RectF(0, 0, roughBitmap.getWidth(), roughBitmap.getHeight());
			RectF outRect = new RectF(0, 0, w, h);
			// CENTER uses a single scale that fits the whole image inside outRect, so both axes
			// get the same factor.
			m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
			  
			// Scale the decoded image to fit into w x h
			float[] values = new float[9];
			m.getValues(values);
			// values[0] and values[4] are the x and y scale factors of the matrix. A 2000 by 1500
			// rough bitmap fitted to 1080 by 1820 scales by 0.54 and becomes 1080 by 810.
			returnedBitmap = Bitmap.createScaledBitmap(roughBitmap, (int) (roughBitmap.getWidth() * values[0]), (int) (roughBitmap.getHeight() * values[4]), true);
			   
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}    
	    
	    // Return the bitmap
	    return returnedBitmap;
	}

}
