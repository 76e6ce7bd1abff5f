/*
 * Shows a conference's products, fetched over SOAP, and lets the user filter them by name or
 * through an advanced-search dialog. The static comingfrom field picks one of two modes: the plain
 * product list or a favourites list. onCreate sets ProsClicked and tagId from comingfrom, wires
 * the footer navigation and search controls, then runs GetAllProductsTask. That task reads the
 * advProd* criteria and tagId, gathers the rows in its own lists, and swaps them into the shared
 * parallel m* lists on the UI thread. Viewadapter (mode 0) or View2adapter (mode 1) then renders
 * those lists by position. The advanced dialog fills its spinners through ProductTypeTask and, in
 * favourites mode, GetTagsTask, whose parallel lists the spinner listeners index into.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import java.util.ArrayList;

import alrira.com.mdm.asynctask.GetCompanyDetailsByIdTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Products extends Activity {

	/**
	 * Last adapters built by GetAllProductsTask.onPostExecute; onCreate and onActivityResult bind
	 * fresh Viewadapter instances without storing them here.
	 */
	static View2adapter view2adapter;
	static Viewadapter viewadapter;
	TextView title;
	/**
	 * SOAP call used by GetAllProductsTask; each action string is the namespace followed by the
	 * method name, and the groups numbered 3 and 4 below follow the same pattern for product types
	 * and tag counts.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllProducts";
	private static final String METHOD_NAME = "GetAllProducts";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.conference-host.example/Services/ProductService.asmx?wsdl";

	private static final String SOAP_ACTION4 = "http://tempuri.org/GetAllTagsCount";
	private static final String METHOD_NAME4 = "GetAllTagsCount";
	private static final String NAMESPACE4 = "http://tempuri.org/";
	private static final String URL4 = "https://www.conference-host.example/Services/TagService.asmx?wsdl";

	String strRes;
	/**
	 * comingfrom picks the mode in onCreate: empty gives the product list (ProsClicked 0, tagId
	 * "-2"), any other value the favourites list (ProsClicked 1, tagId "-1"), with the title
	 * reading Favorite Products only for "prospectus". tagId is static and is sent as the tagId
	 * parameter of every product query.
	 */
	static String comingfrom = "", tagId = "-2";

	ListView lv;
	Button advsearch, search, search_close;
	EditText adv;
	/**
	 * Parallel per-product lists filled by GetAllProductsTask and read by both adapters at the
	 * same index: entry i of mNames, mProductIds, mProductType, mCompanyName, mDescription and
	 * mCompanyIds all describe one product.
	 */
	ArrayList<String> mNames = new ArrayList<String>(), mProductIds = new ArrayList<String>();
	/**
	 * mTagsList, mTagsCount and mTagsIds are rebuilt by GetTagsTask; the tag spinner shows
	 * mTagsList while its listener reads mTagsIds at the same position.
	 */
	ArrayList<String> mProductType = new ArrayList<String>(), mCompanyName = new ArrayList<String>(), 
			 mDescription = new ArrayList<String>(), mCompanyIds = new ArrayList<String>(), 
			 mTagsList = new ArrayList<String>(), mTagsCount = new ArrayList<String>(), 
			 mTagsIds = new ArrayList<String>();
	/**
	 * Mode flag, 0 for the product list and 1 for favourites; it selects the adapter, whether the
	 * tag spinner appears, which tagId a search sends and where back navigation goes.
	 */
	static int ProsClicked = 0;

	private static final String SOAP_ACTION3 = "http://tempuri.org/GetAllProductTypes";
	private static final String METHOD_NAME3 = "GetAllProductTypes";
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://www.conference-host.example/Services/ProductService.asmx?wsdl";

	/**
	 * pType and tagName hold the latest spinner choices in the advanced-search dialog and are
	 * copied into advProdType and tagId only when its Search button is pressed.
	 */
	private String pType, tagName;
	int keyWordsearch = 0;
	/**
	 * Product type names and ids from ProductTypeTask, each starting with an "All" entry whose id
	 * is empty, so spinner position p maps to mPName.get(p).
	 */
	ArrayList<String> mPName = new ArrayList<String>(), mPId = new ArrayList<String>();
	static String companyId;
	String pId;
	/**
	 * Id of the company whose name was last tapped in a list row.
	 */
	String fkcomId = "0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed before setContentView, which requestWindowFeature requires, and
		// the window is made full screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.products);

		new TrackDetails(this, "Products");

		adv = (EditText) findViewById(R.id.searchkey);
		title = (TextView) findViewById(R.id.jujamatitle);

		if (comingfrom.equals("prospectus"))
			title.setText("Favorite Products");
		else
			title.setText("Products");

		// The keyboard shows a Search action, which the listener below treats as submitting the
		// typed name.
		adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		adv.setHint("Enter Product Name");
		adv.setTextColor(getResources().getColor(R.color.fullwhite));
		adv.setSingleLine(true);

		adv.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// hide the keyboard on any editor action
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);

				// A search from the box filters by name only: company and keyword are cleared, the
				// type is reset to "All", and in favourites mode the tag goes back to "-1",
				// dropping any tag chosen in the advanced dialog.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					advProdName = adv.getText().toString().trim();
					advProdCompany = "";
					advProdkeyword = "";
					advProdType = "All";

					if (ProsClicked == 0)
						tagId = "-2";
					else
						tagId = "-1";

					new GetAllProductsTask(Products.this).execute();

					return true;
				}
				// Returning false for other actions leaves them to the default editor handling.
				return false;
			}
		});

		search_close = (Button) findViewById(R.id.searchclose);
		search_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);

				// Slides the box right by its own width over 500 ms while hiding it; the title is
				// shown again after the same 500 ms so it does not overlap the outgoing box.
				TranslateAnimation animation = new TranslateAnimation(0,
						adv.getWidth(), 0, 0);
				animation.setDuration(500);

				adv.setAnimation(animation);
				adv.setVisibility(View.GONE);

				search_close.setVisibility(View.GONE);
				search_close.setAnimation(animation);

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						title.setVisibility(View.VISIBLE);
					}
				}, 500);
			}
		});

		search = (Button) findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The search button toggles: while the box is hidden, a tap clears it, slides it
				// in from the right and hides the title (INVISIBLE keeps its space); once it is
				// visible, a tap runs the same name-only search as the keyboard action.
				if (adv.getVisibility() != View.VISIBLE) {
					adv.setText("");
					TranslateAnimation animation = new TranslateAnimation(adv
							.getWidth(), 0, 0, 0);
					animation.setDuration(500);

					adv.setAnimation(animation);
					adv.setVisibility(View.VISIBLE);
					title.setVisibility(View.INVISIBLE);

					search_close.setVisibility(View.VISIBLE);
					search_close.setAnimation(animation);

				} else {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);

					advProdName = adv.getText().toString().trim();
					advProdCompany = "";
					advProdkeyword = "";
					advProdType = "All";

					if (ProsClicked == 0)
						tagId = "-2";
					else
						tagId = "-1";

					new GetAllProductsTask(Products.this).execute();

				}
			}
		});

		try {

			Button Profile = (Button) findViewById(R.id.profile);
			Button Meetings = (Button) findViewById(R.id.meetings);
			Button Message = (Button) findViewById(R.id.message);
			Button Agenda = (Button) findViewById(R.id.agenda);
			Button Prospects = (Button) findViewById(R.id.prospectus);
			final Button advsearch = (Button) findViewById(R.id.advsearch);

			advsearch.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The advanced-search dialog reuses the peopleadvancedsearch layout with its
					// labels renamed for products; a new dialog and new spinner tasks are built on
					// every tap.
					final Dialog dialog = new Dialog(Products.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.peopleadvancedsearch);

					((TextView) dialog.findViewById(R.id.partype))
							.setText("Product Type:");
					((TextView) dialog.findViewById(R.id.textname))
							.setText("Product Name:");

					final Spinner participationtype = (Spinner) dialog
							.findViewById(R.id.participationtype);

					// Only favourites mode shows the tag row; its spinner is filled asynchronously
					// by GetTagsTask.
					if (ProsClicked == 1) {
						final Spinner tagspinner = (Spinner) dialog
								.findViewById(R.id.tagspinner);
						((TextView) dialog.findViewById(R.id.tags))
								.setVisibility(View.VISIBLE);
						tagspinner.setVisibility(View.VISIBLE);

						new GetTagsTask(Products.this, tagspinner).execute();

						tagspinner
								.setOnItemSelectedListener(new OnItemSelectedListener() {
									@Override
									public void onItemSelected(
											AdapterView<?> parent,
											View selectedItemView,
											int position, long id) {
										// Position p of the spinner, which displays mTagsList, is
										// read from mTagsIds, so position 0 gives "-1" for All.
										tagName = mTagsIds.get(position);
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> parentView) {
									}

								});
					}

					// Fills the product type spinner and preselects the current advProdType, so
					// the dialog reopens on the last type searched.
					new ProductTypeTask(participationtype).execute();

					final EditText keyword = (EditText) dialog.findViewById(R.id.keyword);
					final EditText company = (EditText) dialog.findViewById(R.id.company);
					final EditText name = (EditText) dialog.findViewById(R.id.name);

					company.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					name.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);

					participationtype
							.setOnItemSelectedListener(new OnItemSelectedListener() {
								@Override
								public void onItemSelected(
										AdapterView<?> parent,
										View selectedItemView, int position,
										long id) {
									// mPName holds names, not ids, so the type sent to the service
									// is the displayed type name, "All" at position 0.
									pType = mPName.get(position);
								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parentView) {
								}

							});

					ImageView dialogcancel = (ImageView) dialog.findViewById(R.id.homeButton);	
					dialogcancel.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							dialog.dismiss();

							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);

						}
					});

					Button search = (Button) dialog
							.findViewById(R.id.search);
					final Button cancel = (Button) dialog
							.findViewById(R.id.cancel);
					cancel.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							dialog.dismiss();
						}
					});

					search.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { 

							// Unlike the quick search, these texts are not trimmed; advProdType
							// takes pType, which is null until the type spinner has reported a
							// selection.
							advProdName = name.getText().toString();
							advProdCompany = company.getText().toString();
							advProdkeyword = keyword.getText().toString();
							advProdType = pType;

							// In favourites mode the chosen tag id is sent; tagName is null until
							// the tag spinner reports a selection.
							if (ProsClicked == 0)
								tagId = "-2";
							else
								tagId = tagName;

							dialog.dismiss();

							new GetAllProductsTask(Products.this).execute();
						}
					});

					// The dialog is widened to the screen width by copying its window attributes
					// and applying them after show().
					LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.FILL_PARENT;

					dialog.show();
					dialog.getWindow().setAttributes(lp);

				}
			});

			lv = (ListView) findViewById(android.R.id.list);
			// A 1-pixel transparent view is added as both header and footer, giving a thin gap
			// above the first row and below the last.
			View v = new View(this);

			// setBackground exists only from Jelly Bean on; older versions get the same
			// transparent colour through setBackgroundColor.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
				v.setBackground(new ColorDrawable(getResources().getColor(
						R.color.transp)));
			else
				v.setBackgroundColor(getResources().getColor(R.color.transp));

			v.setMinimumHeight(1);

			lv.addHeaderView(v);
			lv.addFooterView(v);

			// A cache colour hint of 0 lets rows draw over the gray list background while
			// scrolling.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);

			lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(5);
			lv.setDrawSelectorOnTop(true);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));

			if (comingfrom.equals("")) {

				ProsClicked = 0;
				Profile.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.profileicon, 0, 0);
				Meetings.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.meetings_icon, 0, 0);
				Message.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.message_icon, 0, 0);
				Agenda.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.agenda_icon, 0, 0);
				Prospects.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.prospects_icon, 0, 0);
				Profile.setBackgroundColor(getResources().getColor(
						R.color.footeroptionselectedbackgroundcolor));
				
				search.setVisibility(View.VISIBLE);
				advsearch.setVisibility(View.VISIBLE);
				tagId = "-2";

				// Fetches only when no product names are held; otherwise the existing lists are
				// bound directly.
				if (mNames.size() == 0)
					new GetAllProductsTask(this).execute();
				else
					lv.setAdapter(new Viewadapter(getApplicationContext()));

			} else {

				ProsClicked = 1;
				Profile.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.profileicon, 0, 0);
				Meetings.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.meetings_icon, 0, 0);
				Message.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.message_icon, 0, 0);
				Agenda.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.agenda_icon, 0, 0);
				Prospects.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.prospects_icon, 0, 0);
				Prospects.setBackgroundColor(getResources().getColor(
						R.color.footeroptionselectedbackgroundcolor));
				
				search.setVisibility(View.VISIBLE);
				advsearch.setVisibility(View.VISIBLE);
				tagId = "-1";
				// Favourites mode always fetches, with tagId "-1".
				new GetAllProductsTask(this).execute();
			}

			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});

			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					
					// Each footer and home action clears the product lists before starting the
					// next screen; this activity is not finished here.
					clearAll();
					Intent intent = new Intent(getApplicationContext(),
							HomeScreen.class);
					startActivity(intent);
				}
			});

			Profile.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					
					clearAll();
					startActivity(new Intent(getApplicationContext(),
							Profiles.class));
				}
			});

			Meetings.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					
					clearAll();
					startActivity(new Intent(getApplicationContext(),
							Meetings.class));
				}
			});

			Message.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					
					clearAll();
					startActivity(new Intent(getApplicationContext(),
							Messages.class));
				}
			});

			Agenda.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					
					clearAll();

					Intent homeAction = new Intent(getApplicationContext(),
							AgendaOptions.class);
					startActivity(homeAction);
				}
			});

			Prospects.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					
					clearAll();
					startActivity(new Intent(getApplicationContext(),
							Prospects.class));
				}
			});

		} catch (Exception e) {
			// A failure while wiring the views is only logged, which can leave the later buttons
			// without listeners.
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with RESULT_OK rebinds a Viewadapter to the current lists, in either
		// mode.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				runOnUiThread(new Runnable() {
					public void run() {
						lv.setAdapter(new Viewadapter(getApplicationContext()));
					}
				});
			}
		}
	}

	@Override
	public void onBackPressed() {
		
		// Back replaces the default behaviour: after clearing the lists it opens Profiles from the
		// product list or Prospects from favourites.
		clearAll();
		if (ProsClicked == 0) {
			Intent intent = new Intent(getApplicationContext(), Profiles.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getApplicationContext(),
					Prospects.class);
			startActivity(intent);
		}
	}

	/**
	 * Empties the six per-product lists together so they keep equal lengths; the tag and
	 * product-type lists are left as they are.
	 */
	void clearAll() {

		mNames.clear();
		mCompanyName.clear();
		mProductIds.clear();
		mCompanyIds.clear();
		mProductType.clear();
		mDescription.clear();

	}

	/**
	 * Runs the product query behind a non-cancelable progress dialog. Rows are collected into the
	 * task's own lists in the background and copied into the activity's lists only in
	 * onPostExecute, on the UI thread, so the adapters never read a list while it is being filled.
	 */
	private class GetAllProductsTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		int propertycount = 0;
		ProgressDialog dlg;
		ArrayList<String> names = new ArrayList<String>(), productIds = new ArrayList<String>(),
				productTypes = new ArrayList<String>(), companyNames = new ArrayList<String>(),
				descriptions = new ArrayList<String>(), companyIds = new ArrayList<String>();
		/**
		 * Set as soon as the call returns a response, before parsing; while false, the previous
		 * lists are kept.
		 */
		boolean loaded = false;

		public GetAllProductsTask(Context context) {
			super();
			ctx = context;
		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(Products.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// userValues index 4 is sent as conferenceId and index 0 as personId; a
				// non-numeric index 4 throws before the call, so nothing is loaded. StartIndex 0
				// to EndIndex 1000 asks for one fixed range of rows.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("productName", advProdName);
				request.addProperty("companyName", advProdCompany);
				request.addProperty("productType", advProdType);
				request.addProperty("keyword", advProdkeyword);
				request.addProperty("StartIndex", 0);
				request.addProperty("EndIndex", 1000);
				request.addProperty("personId", AlriraMain.userValues.get(0));
				request.addProperty("tagId", tagId);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// dotNet mode makes ksoap2 encode the request in the form the .asmx service
				// expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
				loaded = true;

				// The rows sit under GetAllProductsResult, then child index 1, then NewDataSet,
				// with each child being one product; a response of another shape throws here and
				// is only logged.
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllProductsResult");
				SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) returnObj1
						.getProperty("NewDataSet");
				// propertycount stays 0 after any failure before this line, which later shows the
				// No results dialog.
				propertycount = returnObj2.getPropertyCount();

				if (propertycount != 0) {
					for (int i = 0; i < propertycount; i++) {

						SoapObject persondetails = (SoapObject) returnObj2
								.getProperty(i);

						// Missing fields come back as "" rather than null, so a row with missing
						// fields still adds one entry to each list.
						String productId = persondetails
								.getPropertySafelyAsString("PKProductId", "");
						String productname = persondetails
								.getPropertySafelyAsString("ProductName", "");
						String producttype = persondetails
								.getPropertySafelyAsString("ProductType", "");
						String companyname = persondetails
								.getPropertySafelyAsString("CompanyName", "");
						String companyid = persondetails
								.getPropertySafelyAsString("FKCompanyId", "");
						companyIds.add(companyid);

						String description = persondetails
								.getPropertySafelyAsString("Description", "");

						names.add(productname.toString());
						productTypes.add(producttype.toString());
						companyNames.add(companyname.toString());
						productIds.add(productId.toString());
						descriptions.add(description);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			// Only a received response replaces the shared lists; clearAll runs first so the
			// copies start from empty and stay aligned, for example three parsed rows leave every
			// list with exactly three entries.
			if (loaded) {
				clearAll();
				mNames.addAll(names);
				mProductType.addAll(productTypes);
				mCompanyName.addAll(companyNames);
				mProductIds.addAll(productIds);
				mDescription.addAll(descriptions);
				mCompanyIds.addAll(companyIds);
			}
			try {

				// The adapter follows the mode: Viewadapter for the product list, View2adapter for
				// favourites, both reading the lists just copied.
				if (ProsClicked == 0) {
					viewadapter = new Viewadapter(getApplicationContext());
					lv.setAdapter(viewadapter);
				} else {
					view2adapter = new View2adapter(Products.this);
					lv.setAdapter(view2adapter);
				}

				// Zero rows, including after a failed call, shows a No results found alert over
				// the list.
				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(
							Products.this);
					error.setMessage("No results found.");
					error.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					error.show();

				}

			} catch (Exception e) {
				Toast.makeText(Products.this, "Error in retrieving.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Loads tag names, counts and ids for the favourites tag spinner, rebuilding the three tag
	 * lists with "All" (id -1) first and "UnTagged" (id 0) last.
	 */
	private class GetTagsTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		private String untaggedcount;
		private Spinner tagSpinner;

		public GetTagsTask(Context context, Spinner tagSpinner) {
			super();
			ctx = context;
			this.tagSpinner = tagSpinner;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE4,
						METHOD_NAME4);
				request.addProperty("personid", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceid", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);

				androidHttpTransport.call(SOAP_ACTION4, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

				mTagsList.clear();
				mTagsCount.clear();
				mTagsIds.clear();

				mTagsList.add("All");
				mTagsIds.add("-1");
				mTagsCount.add("0");

				SoapObject property = (SoapObject) response
						.getProperty("GetAllTagsCountResult");

				// personcount holds the tags as "~"-separated name-count pairs and tagid holds the
				// matching "~"-separated ids; both are read from the response body directly, and
				// these locals hide the fields named tagName and tagId.
				String tagName = response.getPropertySafelyAsString(
						"personcount", "");
				String tagId = response.getPropertySafelyAsString("tagid", "");

				// A tagid value containing "anyType" is replaced with "0" before splitting.
				if (tagId.contains("anyType"))
					tagId = "0";

				untaggedcount = response.getPropertySafelyAsString(
						"untaggedpersoncount", "");

				// value comes as "name-count"; keep only the count part
				String[] untagge = untaggedcount.split("\\-");
				if (untagge.length > 1)
					untaggedcount = untagge[1];

				String[] tagIds = tagId.split("\\~");
				// An empty tagid adds no ids, because splitting "" yields one empty element, which
				// the length check skips.
				if (tagIds.length > 0 && tagId.length() > 0) {
					for (int i1 = 0; i1 < tagIds.length; i1++) {
						mTagsIds.add(tagIds[i1]);
					}
				}

				// Example: personcount "Red-3~Blue-5" and tagid "7~9" give mTagsList [All, Red,
				// Blue, UnTagged], mTagsIds [-1, 7, 9, 0] and mTagsCount [0, 3, 5, untagged
				// count]. A pair without a "-" adds no name or count, although its id is still
				// added above.
				String[] indTags = tagName.split("\\~");
				if (indTags.length > 0) {
					for (int k = 0; k < indTags.length; k++) {
						String[] tagNI = indTags[k].split("\\-");

						if (tagNI.length > 1) {
							mTagsList.add(tagNI[0]);
							mTagsCount.add(tagNI[1]);
						}
					}
				}

				mTagsList.add("UnTagged");
				mTagsIds.add("0");
				mTagsCount.add(untaggedcount);

			} catch (Exception e) {
				// On failure the UnTagged entry with id 0 and count 0 is still appended, so the
				// spinner keeps that choice.
				e.printStackTrace();

				mTagsList.add("UnTagged");
				mTagsIds.add("0");
				mTagsCount.add("0");

			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			try {

				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						Products.this, R.layout.spinnerlayout, mTagsList);

				spinnerArrayAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				tagSpinner.setAdapter(spinnerArrayAdapter);

				// Preselects the entry whose id equals the static tagId used by searches; for
				// example, "-1" selects All.
				int index = mTagsIds.indexOf(tagId);

				if (tagSpinner.getAdapter().getCount() > index)
					tagSpinner.setSelection(index);

			} catch (Exception e) {
				Toast.makeText(Products.this, "Error in retrieving.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Loads the product types for the advanced-search type spinner into mPName and mPId.
	 */
	private class ProductTypeTask extends AsyncTask<Void, Void, Bundle> {

		private Spinner spinner;

		public ProductTypeTask(Spinner spinner) {
			super();

			this.spinner = spinner;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				result.toString();

				// The lists are reset only after the call succeeds, so a network failure keeps the
				// types from the previous load; "All" with an empty id is then added first.
				mPName.clear();
				mPId.clear();

				mPName.add("All");
				mPId.add("");

				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllProductTypesResult");

				int propertycount = returnObj.getPropertyCount();

				for (int i = 0; i < propertycount; i++) {
					SoapObject persondetails = (SoapObject) returnObj
							.getProperty(i);
					// Each row gives the type name under ProductType1 and its id under
					// PKProductTypeId, with "" for a missing field.
					String name = persondetails.getPropertySafelyAsString(
							"ProductType1", "");
					String id = persondetails.getPropertySafelyAsString(
							"PKProductTypeId", "");

					mPName.add(name);
					mPId.add(id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			try {

				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						Products.this, R.layout.spinnerlayout, mPName);
				spinnerArrayAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(spinnerArrayAdapter);

				// Reselects the last searched type by name; with the default advProdType "All"
				// this is position 0.
				int index = mPName.indexOf(advProdType);

				if (spinner.getAdapter().getCount() > index)
					spinner.setSelection(index);

			} catch (Exception e) {
				Toast.makeText(Products.this, "Error in retrieving.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Renderer for favourites: same row layout as Viewadapter, but a tapped row opens
	 * ProductDescription with isaddedtoProspects true, and binding errors are logged instead of
	 * thrown.
	 */
	public class View2adapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * A single holder field is shared across calls and reassigned on every getView.
		 */
		ViewHolder holder;

		public View2adapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// The row count follows mNames, and the other lists are read at the same position, so
			// they must be at least as long.
			return mNames.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, 
				View convertView,
				ViewGroup parent) {

			// Rows are inflated once and then recycled, with their child views cached in a
			// ViewHolder stored as the row's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.productsview, null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.productname);
				holder.number = (TextView) convertView
						.findViewById(R.id.companyname);
				holder.type = (TextView) convertView
						.findViewById(R.id.producttype);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {

				holder.text.setText(mNames.get(position));
				holder.type.setText("Type:" + mProductType.get(position));
				holder.number.setTextColor(getResources().getColor(R.color.blue));
				holder.number.setText(mCompanyName.get(position));
				// Tapping the company name stores its id in fkcomId and CompnayProfile.companyId,
				// sets CompnayProfile.removePros to false and starts GetCompanyDetailsByIdTask for
				// that id, using the position captured when the row was bound.
				holder.number.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						
						fkcomId = mCompanyIds.get(position);
						CompnayProfile.companyId = mCompanyIds.get(position);
						CompnayProfile.removePros = false;  
						
						new GetCompanyDetailsByIdTask(Products.this, 
								mCompanyIds.get(position), false, 5).execute();
					}
				});

				// Tapping elsewhere in the row copies that product's fields into
				// ProductDescription's static fields before starting it, since the intent carries
				// no extras.
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						ProductDescription.desc = mDescription.get(position);
						ProductDescription.name = mNames.get(position);
						ProductDescription.type = mProductType.get(position);
						ProductDescription.company = mCompanyName.get(position);
						ProductDescription.productId = mProductIds
								.get(position);
						ProductDescription.isaddedtoProspects = true;
						Intent displayIntent = new Intent(Products.this, ProductDescription.class);
						startActivity(displayIntent);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		class ViewHolder {
			TextView text, number, type;
			ImageView icon;
		}
	}

	/**
	 * Renderer for the plain product list; it matches View2adapter except that ProductDescription
	 * gets isaddedtoProspects false, the type label has a space after the colon, and no exception
	 * handling wraps the binding.
	 */
	public class Viewadapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public Viewadapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		ViewHolder holder;

		public int getCount() {
			return mNames.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, 
				View convertView,
				ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the view
			// supplied by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.productsview, null);

				// Creates a ViewHolder and store references to the
				// views we want to bind data to.
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.productname);
				holder.number = (TextView) convertView
						.findViewById(R.id.companyname);
				holder.type = (TextView) convertView
						.findViewById(R.id.producttype);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			holder.text.setText(mNames.get(position));
			holder.type.setText("Type: " + mProductType.get(position));
			holder.number.setTextColor(getResources().getColor(R.color.blue));
			holder.number.setText(mCompanyName.get(position));

			// Both listeners are reattached on every bind, so a recycled row acts on its new
			// position.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					ProductDescription.desc = mDescription.get(position);
					ProductDescription.name = mNames.get(position);
					ProductDescription.type = mProductType.get(position);
					ProductDescription.company = mCompanyName.get(position);
					ProductDescription.productId = mProductIds.get(position);
					ProductDescription.isaddedtoProspects = false;

					Intent displayIntent = new Intent(Products.this, ProductDescription.class);
					startActivity(displayIntent);
				}
			});

			holder.number.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					
					fkcomId = mCompanyIds.get(position);
					CompnayProfile.companyId = mCompanyIds.get(position);
					CompnayProfile.removePros = false;  
					
					new GetCompanyDetailsByIdTask(Products.this, 
							mCompanyIds.get(position), false, 5).execute();
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView text, number, type;
			ImageView icon;
		}
	}

	/**
	 * Search criteria read by GetAllProductsTask for name, company, keyword and type; the defaults
	 * mean the first load sends empty name, company and keyword with type "All".
	 */
	private String advProdName = "", advProdCompany = "", advProdkeyword = "",
			advProdType = "All";

}
