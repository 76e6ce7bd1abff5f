/*
 * Builds a survey form at runtime from a SOAP web service and posts the answers back through a
 * second SOAP call. onCreate wires the back and submit buttons, then starts GetSurveyList, which
 * fills the parallel question lists and the per-question option tables off the UI thread. Its
 * onPostExecute calls dynamicForm, which lays out a header, a speaker button and the answer
 * widgets for each question inside one container. Submit walks that container's children in order,
 * relying on dynamicForm's layout and view ids, and builds two XML strings that SurveyResponse
 * sends. Both back paths clear the shared lists and return to Survey.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Screen that loads one survey, renders its questions and posts the user's answers. Views carry
 * server ids so the submit handler can read answers straight from them.
 */
public class SurveyQuestions extends Activity{
	private static final String SOAP_ACTION = "http://tempuri.org/GetConferenceSurvey";
   
	private static final String METHOD_NAME = "GetConferenceSurvey";
	/**
	 * Survey to load and submit, read by both GetSurveyList and SurveyResponse. Nothing in this
	 * class assigns it, so it must be set before this screen is created.
	 */
	public static int surveyId;
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.survey-host.example/Services/SurveyService.asmx?wsdl";

	/**
	 * Question ids in server order. Index i lines up with mQuestion and mAnswerType, and each
	 * value keys mOptionId and mOptionText.
	 */
	ArrayList<String> mQuestionId=new ArrayList<String>();
	private static final String SOAP_ACTION1 = "http://tempuri.org/UpdateUserResponse";
	   
	private static final String METHOD_NAME1 = "UpdateUserResponse";
	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String URL1 = "https://www.survey-host.example/Services/SurveyService.asmx?wsdl";
	
	ArrayList<String> mQuestion=new ArrayList<String>();
	ArrayList<String> mAnswerType=new ArrayList<String>();
	/**
	 * Option ids per question, keyed by question id. Each list lines up by index with the matching
	 * list in mOptionText.
	 */
	Hashtable<String, ArrayList<String>> mOptionId=new Hashtable<String,ArrayList<String>>();
	Hashtable<String, ArrayList<String>> mOptionText=new Hashtable<String,ArrayList<String>>();
	Hashtable<String, ArrayList<String>> result = new Hashtable<String,ArrayList<String>>();

	/**
	 * Container holding every generated question view. dynamicForm assigns it and the submit
	 * handler reads it.
	 */
	LinearLayout companyImagesView;

	/**
	 * Result string of the last SOAP call. SurveyResponse writes it on the background thread and
	 * its onPostExecute parses it.
	 */
	String strRes;

	ListView lv;
	
	@Override
	public void onCreate(Bundle savedInstanceState)  
	{

		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.surveyquestions);

		TextView TxtView = (TextView)findViewById(R.id.jujamaimage);
		TxtView.setText(" Survey ");
		 
		final ImageView back = (ImageView)findViewById(R.id.backButton);
		back.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				// Clears the loaded survey so nothing carries over when returning to the survey
				// list.
				stopSpeaker();
				mQuestionId.clear();
				mQuestion.clear();
				mAnswerType.clear();
				mOptionId.clear();
				mOptionText.clear();
				companyImagesView.invalidate();
				Intent intent = new Intent(SurveyQuestions.this,Survey.class);
				startActivity(intent);
				finish();
			}
		});
		Button submit = (Button)findViewById(R.id.submit);
		submit.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				stopSpeaker();
				try
				{
					// qId holds the id of the question header most recently passed, so each answer
					// is tagged with the question above it. checking records whether that question
					// has received an answer yet.
					String qId="";
					boolean checking=false;
					ArrayList<Integer> checkboxData  = new ArrayList<Integer>();
					boolean isCheckbox_avail=false;
					// New buffers on every tap discard any elements left by an earlier, aborted
					// attempt. Choice answers go to optionsXMLData and free-text answers to
					// textXMLData.
					optionsXMLData= new StringBuffer() ;
					textXMLData= new StringBuffer() ;
					optionsXMLData.append("<Survey>");
					optionsXMLData.append("<Options>");
					textXMLData.append("<Survey>");
					textXMLData.append("<Options>");
					// Children are read in the order dynamicForm added them: the header, the
					// speaker button, then the answer views. Speaker buttons match none of the
					// class-name tests below and are skipped.
					for (int i = 0; i < companyImagesView.getChildCount(); i++) 
					{

						if (companyImagesView.getChildAt(i).getClass().toString().contains("android.widget.TextView")) 
						{
							// Reaching a new header while checking is still false means the
							// previous question got no answer. Index 0 is exempt because no
							// question precedes the first header.
							if (checking==false && i!=0) {
								Toast.makeText(SurveyQuestions.this,
								"Please fill all details ", Toast.LENGTH_SHORT).show();
								return;
							} else {
								checking=false;
							}
							// dynamicForm set each header's view id to its question id.
							qId= String.valueOf(companyImagesView.getChildAt(i).getId());
						} else if (companyImagesView.getChildAt(i).getClass().toString().contains("android.widget.RadioGroup")) {
							
							RadioGroup group = (RadioGroup)companyImagesView.getChildAt(i);
							// RadioButton ids are option ids, so the checked id is the chosen
							// SurveyOptionId. A value of -1 means nothing is selected.
							int id = group.getCheckedRadioButtonId();
							if(id==-1)
							{
								Toast.makeText(SurveyQuestions.this,
								"Please fill all details ", Toast.LENGTH_SHORT).show();
								return;
							}
							else 
							{
								checking=true;
								// One Option element per chosen option. For example, person 7,
								// question 12 and option 40 give <Option PersonId="7"
								// SurveyQuestionId="12" SurveyOptionId="40" />. PersonId is
								// element 0 of AlriraMain.userValues, parsed as an integer.
								optionsXMLData.append("<Option PersonId=\""+Integer.valueOf(AlriraMain.userValues.get(0))+"\" SurveyQuestionId=\""+qId+"\"" +
											" SurveyOptionId=\""+id+"\" />");
							}
						} else if (companyImagesView.getChildAt(i).getClass().toString().contains("android.widget.CheckBox")) 
						{
							// Flags that the form has checkbox questions, which switches on the
							// per-question completeness count after the loop.
							isCheckbox_avail=true;;
							CheckBox ch = (CheckBox) companyImagesView.getChildAt(i);
							boolean b = ch.isChecked();
							if (b) 
							{
								// Every ticked box adds its own Option element, so a checkbox
								// question can send several options under one question id.
								checkboxData.add(companyImagesView.getChildAt(i).getId());
								optionsXMLData.append("<Option PersonId=\""+Integer.valueOf(AlriraMain.userValues.get(0))+"\" SurveyQuestionId=\""+qId+"\"" +
									" SurveyOptionId=\""+companyImagesView.getChildAt(i).getId()+"\" />");
								checking=true;
							}

						} else if (companyImagesView.getChildAt(i).getClass().toString().contains("android.widget.EditText"))
						{
							EditText et = (EditText)companyImagesView.getChildAt(i);
							// Text answers need at least 10 characters: 9 is rejected and 10
							// accepted. Ampersands are escaped before the other characters so the
							// ampersands inside the added &lt; and &quot; entities are not escaped
							// again. For example, a<b becomes a&lt;b.
							if(et.getEditableText().toString().length()<10)
							{
								Toast.makeText(SurveyQuestions.this,"Characters length should be greater than 10", Toast.LENGTH_SHORT).show();
								return;
							}
							else
							{
								// Escape the answer so it stays a valid XML attribute value
								textXMLData.append("<Option PersonId=\""+Integer.valueOf(AlriraMain.userValues.get(0))+"\" SurveyQuestionId=\""+qId+"\""+
								" AnswerText=\""+et.getEditableText().toString().replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;")+"\" />");
								checking=true;
							}
						}
					}
					optionsXMLData.append("</Options>");
					optionsXMLData.append("</Survey>");
					textXMLData.append("</Options>");
					textXMLData.append("</Survey>");
					System.out.println("optionsXMLData :"+optionsXMLData);
					System.out.println("textXMLData :"+textXMLData);
					// The header test alone does not catch an unanswered checkbox question, so
					// when any exist the answers are counted per question instead.
					if(isCheckbox_avail==true)
					{
						// At least one box in the whole form must be ticked before the count runs.
						if(checkboxData.size()>0)
						{
							int total=mQuestionId.size();
							int currentTotal=0;
							for (int i = 0; i < total; i++) 
							{
								// The closing quote in the search text keeps id 1 from matching
								// SurveyQuestionId="12". A question counts once if its id appears
								// in either XML string.
								if(optionsXMLData.toString().contains("SurveyQuestionId=\""+mQuestionId.get(i)+"\""))
								{
									currentTotal=currentTotal+1;
								}
								
								else if(textXMLData.toString().contains("SurveyQuestionId=\""+mQuestionId.get(i)+"\""))
								{
									currentTotal=currentTotal+1;
								}
							}
							System.out.println(currentTotal+" : "+mQuestionId.size());
							// Submits only when every loaded question has at least one answer. For
							// example, with questions 5, 6 and 7 and no box ticked under 7, the
							// count is 2 of 3 and a toast is shown instead.
							if(total==currentTotal)
							{
								new SurveyResponse(getApplicationContext()).execute();
							}
							else
							{
								Toast.makeText(SurveyQuestions.this,
										"Please fill all details", Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							Toast.makeText(SurveyQuestions.this,
									"Please fill all details ", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					else
					{
						// With no checkbox questions, only the checks made inside the loop run
						// before sending.
						new SurveyResponse(getApplicationContext()).execute();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

		});

		// Loading starts as the last step, after both buttons are wired.
		new GetSurveyList(getApplicationContext()).execute();
	}

	/**
	 * Answer XML built by the submit handler and read by SurveyResponse in the background. Each is
	 * a Survey element wrapping an Options element that holds one Option element per answer.
	 */
	StringBuffer optionsXMLData;
	StringBuffer textXMLData;

	/**
	 * Fetches the survey's questions and options on a background thread, then builds the form.
	 */
	public class GetSurveyList extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;

		private Context ctx;

		/**
		 * Row count of the returned data set. It stays 0 when the call or parsing fails before it
		 * is set, which makes onPostExecute show "No results found".
		 */
		int propertycount=0;

		public GetSurveyList(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {

			// Modal, non-cancelable progress dialog, dismissed in onPostExecute.
			dlg = new ProgressDialog(SurveyQuestions.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();                                                       
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			// The returned Bundle carries nothing; results pass through the activity's fields.
			Bundle b = new Bundle();

			try
			{                                                 			  
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("surveyId", surveyId); 
				// The conference id is element 4 of AlriraMain.userValues.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4))); 

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;                                                                                
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object result = envelope.getResponse();  
				SoapObject response=(SoapObject)envelope.bodyIn;                                       
				strRes=result.toString();

				// Rows sit under GetConferenceSurveyResult, then its second property (read by
				// index), then NewDataSet.
				SoapObject returnObj = (SoapObject)response.getProperty("GetConferenceSurveyResult");    
				SoapObject object2 = (SoapObject) returnObj.getProperty(1);                
				SoapObject returnObj2 = (SoapObject) object2.getProperty("NewDataSet");

				propertycount=returnObj2.getPropertyCount();

				// The lists are emptied here so a reload does not duplicate questions.
				mQuestionId.clear();
				mQuestion.clear();
				mAnswerType.clear();
				mOptionId.clear();
				mOptionText.clear();

				ArrayList<String> optionIdData=new ArrayList<String>();
				ArrayList<String> optionTextData=new ArrayList<String>();
				// Option rows are grouped by consecutive QuestionId. tempQuestionId is the group
				// being collected, and 0 means no group has started yet.
				int tempQuestionId=0;
				for (int i = 0; i < returnObj2.getPropertyCount(); i++) 
				{
					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);   

					String Question = persondetails.getPropertySafelyAsString("Question",""); 

					// A row with a Question is a question row. An empty Question, or one reading
					// anyType{}, marks an option row.
					if(Question.equals("") || (Question.contains("anyType{}")))
					{

						String QuestionId = persondetails.getPropertySafelyAsString("QuestionId",""); 
						
						if(QuestionId==null || QuestionId.equals(""))
						{
							// A row with no QuestionId can still be the last row, and the open
							// group must be stored then or its options would be lost.
							if(i==returnObj2.getPropertyCount()-1)
							{
								mOptionId.put(String.valueOf(tempQuestionId),optionIdData);
								mOptionText.put(String.valueOf(tempQuestionId),optionTextData);
								optionIdData=new ArrayList<String>();
								optionTextData=new ArrayList<String>();
							}
						}
						else
						{
							if(tempQuestionId==0)
							{
								tempQuestionId=Integer.parseInt(QuestionId);
							}
							// A new QuestionId closes the previous group: its lists are stored
							// under that id and fresh lists start. For example, rows for question
							// 5 with options a and b, then question 6 with option c, store 5 → [a,
							// b] when the question 6 row arrives and 6 → [c] at the last row.
							if(tempQuestionId!=Integer.parseInt(QuestionId))
							{
								mOptionId.put(String.valueOf(tempQuestionId),optionIdData);
								mOptionText.put(String.valueOf(tempQuestionId),optionTextData);
								tempQuestionId=Integer.parseInt(QuestionId);
								optionIdData=new ArrayList<String>();
								optionTextData=new ArrayList<String>();
								
							}
							String OptionId = persondetails.getPropertySafelyAsString("OptionId","");
							optionIdData.add(OptionId);
							String OptionText = persondetails.getPropertySafelyAsString("OptionText","");
							optionTextData.add(OptionText);
							if(i==returnObj2.getPropertyCount()-1)
							{
								mOptionId.put(String.valueOf(tempQuestionId),optionIdData);
								mOptionText.put(String.valueOf(tempQuestionId),optionTextData);
							}
						}
					}
					else
					{
						// Question rows fill the three parallel lists at the same index.
						String QuestionId = persondetails.getPropertySafelyAsString("QuestionId",""); 
						mQuestionId.add(QuestionId);
						mQuestion.add(Question);

						String AnswerType = persondetails.getPropertySafelyAsString("AnswerType",""); 
						mAnswerType.add(AnswerType);
					}
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();
			try
			{
				// Zero rows, including the failure case, shows an alert instead of building the
				// form.
				if(propertycount!=0)
				{
					dynamicForm(); 
				}
				else
				{
					AlertDialog.Builder error = new AlertDialog.Builder(SurveyQuestions.this);
					error.setMessage("No results found");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {

							arg0.dismiss();
						}
					});
					error.show();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(SurveyQuestions.this,"Error in retrieving ", Toast.LENGTH_SHORT).show();
			}


		}

	}

	/**
	 * Lays out the form inside listContainer in the order the submit handler reads it. Each
	 * question gets a bold numbered header and a speaker button, followed by a RadioGroup, one
	 * CheckBox per option, or an EditText, chosen by its answer type.
	 */
	public void dynamicForm()  
	{ 

		companyImagesView = (LinearLayout) findViewById(R.id.listContainer);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		System.out.println("width :"+getWindowManager().getDefaultDisplay().getWidth());
		// Widths of 600 or more and widths from 301 to 599 get the same margins; only widths of
		// 300 or less get smaller ones.
		if(getWindowManager().getDefaultDisplay().getWidth()>=600){
			lparams.setMargins(0, 30, 40, 0);
		} else if(getWindowManager().getDefaultDisplay().getWidth()<=300){
			lparams.setMargins(0, 20, 18, 0);
		} else{
			lparams.setMargins(0, 30, 40, 0);
		}
		// Set Horizontal Layout Params
		LinearLayout.LayoutParams lparams_h = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// One params object is shared by every speaker button. Its negative top margin pulls the
		// button up alongside the header, right-aligned.
		lparams_h.setMargins(10, -23, 5, 5);
		lparams_h.gravity = Gravity.RIGHT;

		for (int i = 0; i < mQuestionId.size(); i++) 
		{
			TextView question = new TextView(this);

			Button speak = new Button(this);

			speak.setHeight(22);
			speak.setWidth(25);
			if(getWindowManager().getDefaultDisplay().getWidth()<=300){
				speak.setHeight(10);
				speak.setWidth(15);
				lparams_h.setMargins(10, -17, 5, 5);
				lparams_h.gravity = Gravity.RIGHT;
			}else if(getWindowManager().getDefaultDisplay().getWidth()>=600){
				speak.setHeight(35);
				speak.setWidth(35);
				lparams_h.setMargins(10, -17, 5, 5);
				lparams_h.gravity = Gravity.RIGHT;
			}
			speak.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.speaker_survey));
			
			speak.setLayoutParams(lparams_h);
			question.setLayoutParams(lparams);

			// The header id equals the question id, which the submit handler reads back as qId, so
			// question ids must parse as ints.
			question.setId(Integer.parseInt(mQuestionId.get(i)));
			question.setText((i+1)+") "+mQuestion.get(i));

			question.setTextColor(Color.BLACK);
			// Only screens at least 1000 wide and 1800 tall get text size 14; all others use 17.
			if(getWindowManager().getDefaultDisplay().getWidth()>=1000 &&
					getWindowManager().getDefaultDisplay().getHeight()>=1800){
				question.setTextSize(14);
			}else{
				question.setTextSize(17);
			}
			question.setTypeface(null, Typeface.BOLD); 

			// The speaker button's id is the question index, so its click handler can look up the
			// text in mQuestion.
			speak.setId(i);
			speak.setTextColor(Color.BLACK);
			speak.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// While the Speaker service is running, a click toggles between speaking this
					// question and stopping. Otherwise the service is started with the question
					// text as the "message" extra.
					if(Speaker.isServiceRunning()){
						if(!Speaker.isSpeaking()){
							Speaker.speakText(mQuestion.get(v.getId()));
						}
						else
						{
							Speaker.stop();
						}
					}else{
						Intent in = new Intent(SurveyQuestions.this,Speaker.class);
						in.putExtra("message", mQuestion.get(v.getId()));
						startService(in);
					}
				}
			});

			companyImagesView.addView(question);
			companyImagesView.addView(speak);

			// Answer types other than RadioButton, CheckBox, TextArea and TextBox get no input
			// view.
			if(mAnswerType.get(i).equals("RadioButton")) 
			{

				// The group makes its options mutually exclusive. Its buttons' ids are the option
				// ids the submit handler sends.
				RadioGroup rg = new RadioGroup(SurveyQuestions.this);

				ArrayList<String> optiontext=mOptionText.get(mQuestionId.get(i));
				ArrayList<String> optionid=mOptionId.get(mQuestionId.get(i));

				// The option lists come from mOptionId and mOptionText under this question's id
				// and are read by the same index k.
				for (int k = 0; k < mOptionId.get(mQuestionId.get(i)).size(); k++) 
				{

					RadioButton cb = new RadioButton(SurveyQuestions.this);

					cb.setText(optiontext.get(k).toString());
					cb.setTextColor(Color.BLACK);
					cb.setId(Integer.parseInt(optionid.get(k).toString()));
					if(getWindowManager().getDefaultDisplay().getWidth()>=1000 &&
							getWindowManager().getDefaultDisplay().getHeight()>=1800){
						cb.setTextSize(14);
					}
					rg.addView(cb);
				}
				companyImagesView.addView(rg);
			} 
			else if(mAnswerType.get(i).equals("CheckBox")) 
			{

				ArrayList<String> optiontext=mOptionText.get(mQuestionId.get(i));
				ArrayList<String> optionid=mOptionId.get(mQuestionId.get(i));

				for (int k = 0; k < mOptionId.get(mQuestionId.get(i)).size(); k++) 
				{

					// Checkboxes go straight into the container rather than into a group, so the
					// submit handler meets them one by one after the header.
					CheckBox cb = new CheckBox(SurveyQuestions.this);

					cb.setText(optiontext.get(k).toString());
					cb.setTextColor(Color.BLACK);
					cb.setId(Integer.parseInt(optionid.get(k).toString()));
					if(getWindowManager().getDefaultDisplay().getWidth()>=1000 &&
							getWindowManager().getDefaultDisplay().getHeight()>=1800){
						cb.setTextSize(14);
					}
					companyImagesView.addView(cb);
				}

			} 
			else if(mAnswerType.get(i).equals("TextArea") || mAnswerType.get(i).equals("TextBox"))
			{
				EditText et = new EditText(SurveyQuestions.this);
				LinearLayout.LayoutParams etparams;
				// TextBox height is 130 px on large screens and 100 px elsewhere; TextArea is 200
				// px.
				if(mAnswerType.get(i).equals("TextBox"))
				{
					if(getWindowManager().getDefaultDisplay().getWidth()>=1000 &&
							getWindowManager().getDefaultDisplay().getHeight()>=1800){
						etparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 130);
					}else{
						etparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 100);
					}
				}
				else
				{
					etparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 200);
				}
				// The hint matches the 10-character minimum enforced on submit.
				et.setHint("min 10 characters");
				et.setLayoutParams(etparams);
				et.setTextColor(Color.BLACK);
				et.setGravity(Gravity.TOP);
				if(getWindowManager().getDefaultDisplay().getWidth()>=1000 && 
						getWindowManager().getDefaultDisplay().getHeight()>=1800){
					et.setTextSize(14);
				}
				companyImagesView.addView(et);
				
			}
		}

	}
	/**
	 * Stops speech only when the Speaker service is running and currently speaking.
	 */
	private void stopSpeaker() 
	{
		if(Speaker.isServiceRunning()==true  && Speaker.isSpeaking())
		{
			Speaker.stop();
		}
	}
	/**
	 * Posts the two answer XML strings with the survey and person ids, then reports the server's
	 * numeric reply.
	 */
	public class SurveyResponse extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;

		private Context ctx;

		int propertycount=0;

		public SurveyResponse(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(SurveyQuestions.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();                                                       
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();

			try
			{              
				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);

				System.out.println("responseXML :"+optionsXMLData.toString());
				System.out.println("surveyId :"+surveyId);
				System.out.println("personid :"+Integer.valueOf(AlriraMain.userValues.get(0)));
				System.out.println("answerText :"+textXMLData.toString());

				// responseXML carries the choice answers and answerText carries the free-text
				// answers.
				request.addProperty("responseXML",optionsXMLData.toString()); 

				request.addProperty("surveyId", surveyId);
				request.addProperty("personid",Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("answerText",textXMLData.toString());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);                                                                                          
				envelope.dotNet = true;                                                                                
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1, envelope);

				Object result = envelope.getResponse(); 
				SoapObject bodyIn = (SoapObject) envelope.bodyIn;  
				// The reply string is left in strRes for onPostExecute.
				strRes=result.toString();

			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();
			try
			{
				// A non-numeric or missing reply throws here and is caught below, which shows a
				// toast.
				int res=Integer.parseInt(strRes);
				// A reply of 0 keeps the user on this screen to retry. Any other value counts as
				// success, and 999 shows the already-taken message instead.
				if(res==0) 
				{
					AlertDialog.Builder error = new AlertDialog.Builder(SurveyQuestions.this);
					error.setMessage("There was a problem recording your response, Please retake the survey.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {

							arg0.dismiss();
						}
					});
					error.show();
				} 
				else
				{
					AlertDialog.Builder error = new AlertDialog.Builder(SurveyQuestions.this);
					error.setMessage("Survey submitted successfully.");
					if((Integer.parseInt(strRes))==999)
					{
						error.setMessage("You have already taken this survey.");
					}
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {

							arg0.dismiss();
							// Returns to Survey without finishing this activity.
							Intent intent = new Intent(SurveyQuestions.this,Survey.class);
							startActivity(intent);
						}
					});
					error.show();
				}


			}
			catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(SurveyQuestions.this,"Error in retrieving ", Toast.LENGTH_SHORT).show();
			}


		}

	}
	/**
	 * Performs the same cleanup and navigation as the on-screen back image instead of the default
	 * back behaviour.
	 */
	public void onBackPressed() 
	{
		mQuestionId.clear();
		mQuestion.clear();
		mAnswerType.clear();
		mOptionId.clear();
		mOptionText.clear();
		stopSpeaker();
		Intent intent = new Intent(SurveyQuestions.this,Survey.class);
		startActivity(intent);
		finish();
	}
}
