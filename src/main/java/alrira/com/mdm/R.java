package alrira.com.mdm;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int disappear=0x7f040000;
        public static final int grow_from_bottom=0x7f040001;
        public static final int grow_from_bottomleft_to_topright=0x7f040002;
        public static final int grow_from_bottomright_to_topleft=0x7f040003;
        public static final int grow_from_top=0x7f040004;
        public static final int grow_from_topleft_to_bottomright=0x7f040005;
        public static final int grow_from_topright_to_bottomleft=0x7f040006;
        public static final int pump_bottom=0x7f040007;
        public static final int pump_top=0x7f040008;
        public static final int rail=0x7f040009;
        public static final int shrink_from_bottom=0x7f04000a;
        public static final int shrink_from_bottomleft_to_topright=0x7f04000b;
        public static final int shrink_from_bottomright_to_topleft=0x7f04000c;
        public static final int shrink_from_top=0x7f04000d;
        public static final int shrink_from_topleft_to_bottomright=0x7f04000e;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000f;
    }
    public static final class attr {
        /**
         * <p>Must be a floating point value, such as "<code>1.2</code>".
         */
        public static final int cameraBearing=0x7f010001;
        /**
         * <p>Must be a floating point value, such as "<code>1.2</code>".
         */
        public static final int cameraTargetLat=0x7f010002;
        /**
         * <p>Must be a floating point value, such as "<code>1.2</code>".
         */
        public static final int cameraTargetLng=0x7f010003;
        /**
         * <p>Must be a floating point value, such as "<code>1.2</code>".
         */
        public static final int cameraTilt=0x7f010004;
        /**
         * <p>Must be a floating point value, such as "<code>1.2</code>".
         */
        public static final int cameraZoom=0x7f010005;
        /**
         * <p>May be a binary flag value.
         * Must be one of the following constant values.
         *
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <thead>
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * </thead>
         * <tr><td><code>none</code></td><td>0</td><td></td></tr>
         * <tr><td><code>normal</code></td><td>1</td><td></td></tr>
         * <tr><td><code>satellite</code></td><td>2</td><td></td></tr>
         * <tr><td><code>terrain</code></td><td>3</td><td></td></tr>
         * <tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
         * </table>
         */
        public static final int mapType=0x7f010000;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int uiCompass=0x7f010006;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int uiRotateGestures=0x7f010007;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int uiScrollGestures=0x7f010008;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int uiTiltGestures=0x7f010009;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int uiZoomControls=0x7f01000a;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int uiZoomGestures=0x7f01000b;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int useViewLifecycle=0x7f01000c;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int black=0x7f050011;
        public static final int blue=0x7f05000f;
        public static final int buttonTextColor=0x7f050023;
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f050024;
        public static final int common_signin_btn_text_light=0x7f050025;
        public static final int darkgray=0x7f050018;
        public static final int footerdividercolor=0x7f05001d;
        public static final int footeroptionselectedbackgroundcolor=0x7f05001f;
        public static final int footeroptionstextcolor=0x7f05001e;
        public static final int footeroptionunselectedbackgroundcolor=0x7f050020;
        public static final int fullwhite=0x7f05000c;
        public static final int gray=0x7f050014;
        public static final int green=0x7f05001b;
        public static final int invisible_color=0x7f050013;
        public static final int listseperatorColor=0x7f05001c;
        public static final int login_footercolor=0x7f05001a;
        public static final int login_top=0x7f050022;
        public static final int orangescreen=0x7f05000b;
        public static final int retrievelogincolor=0x7f050019;
        public static final int selected=0x7f050016;
        public static final int slate=0x7f05000d;
        public static final int smallbutton_textcolor=0x7f050021;
        public static final int subjectcolor=0x7f05000e;
        public static final int title_text_color=0x7f050015;
        public static final int transp=0x7f050012;
        public static final int unselected=0x7f050017;
        public static final int white=0x7f05000a;
        public static final int white1=0x7f050010;
    }
    public static final class dimen {
        public static final int footerheight_hdpi=0x7f08000c;
        public static final int footerheight_large=0x7f080010;
        public static final int footerheight_normal=0x7f08000e;
        public static final int footerheight_small=0x7f08000f;
        public static final int footerheight_xlarge=0x7f080011;
        public static final int footerheight_xxhdpi=0x7f08000d;
        public static final int menuinwidth=0x7f080017;
        public static final int menuinwidth_large=0x7f080018;
        public static final int menuinwidth_long=0x7f080019;
        public static final int menuinwidth_xlarge=0x7f08001b;
        public static final int menuinwidth_xxhdpi=0x7f08001a;
        public static final int seperatorheight_hdpi=0x7f080004;
        public static final int seperatorheight_large=0x7f080000;
        public static final int seperatorheight_normal=0x7f080006;
        public static final int seperatorheight_small=0x7f080008;
        public static final int seperatorheight_xlarge=0x7f080002;
        public static final int seperatorheight_xxhdpi=0x7f08000a;
        public static final int seperatortextsize_hdpi=0x7f080005;
        public static final int seperatortextsize_large=0x7f080001;
        public static final int seperatortextsize_normal=0x7f080007;
        public static final int seperatortextsize_small=0x7f080009;
        public static final int seperatortextsize_xlarge=0x7f080003;
        public static final int seperatortextsize_xxhdpi=0x7f08000b;
        public static final int textsize_strip_xhdpi=0x7f08001d;
        public static final int textsize_xhdpi=0x7f08001c;
        public static final int titlesize_layout=0x7f080012;
        public static final int titlesize_layout_large=0x7f080013;
        public static final int titlesize_layout_long=0x7f080014;
        public static final int titlesize_layout_small=0x7f080015;
        public static final int titlesize_layout_xlarge=0x7f080016;
    }
    public static final class drawable {
        public static final int accept=0x7f020000;
        public static final int action_item_btn=0x7f020001;
        public static final int action_item_selected=0x7f020002;
        public static final int addcalendar=0x7f020003;
        public static final int addnotes=0x7f020004;
        public static final int agenda_icon=0x7f020005;
        public static final int agendaagenda=0x7f020006;
        public static final int agendameeting=0x7f020007;
        public static final int airport=0x7f020008;
        public static final int all1=0x7f020009;
        public static final int appicon=0x7f02000a;
        public static final int arrow=0x7f02000b;
        public static final int arrow_down=0x7f02000c;
        public static final int arrow_up=0x7f02000d;
        public static final int arrow_white=0x7f02000e;
        public static final int atm=0x7f02000f;
        public static final int awaitingconficon=0x7f020010;
        public static final int awaitingconfo=0x7f020011;
        public static final int back=0x7f020012;
        public static final int bank=0x7f020013;
        public static final int bar=0x7f020014;
        public static final int blogsmall=0x7f020015;
        public static final int border=0x7f020016;
        public static final int btn_check_label_background=0x7f020017;
        public static final int btn_star_big_off=0x7f020018;
        public static final int btn_star_big_on=0x7f020019;
        public static final int busbay=0x7f02001a;
        public static final int button=0x7f02001b;
        public static final int button_plain=0x7f02001c;
        public static final int button_pressed=0x7f02001d;
        public static final int button_rectangle=0x7f02001e;
        public static final int button_rectangle_pressed=0x7f02001f;
        public static final int button_rectangle_unpressed=0x7f020020;
        public static final int button_unpressed=0x7f020021;
        public static final int cafe=0x7f020022;
        public static final int camera=0x7f020023;
        public static final int camera_home=0x7f020024;
        public static final int campground=0x7f020025;
        public static final int cancel_red=0x7f020026;
        public static final int cancelbtn=0x7f020027;
        public static final int cancelled=0x7f020028;
        public static final int cancelledicon=0x7f020029;
        public static final int checkbox=0x7f02002a;
        public static final int checkbox_background=0x7f02002b;
        public static final int checkbox_background_redcross=0x7f02002c;
        public static final int checkbox_off_background_focus_yellow=0x7f02002d;
        public static final int checkbox_on_background_focus_red=0x7f02002e;
        public static final int checkbox_on_background_focus_yellow=0x7f02002f;
        public static final int checkbox_redcross=0x7f020030;
        public static final int comment_icon=0x7f020031;
        public static final int common_signin_btn_icon_dark=0x7f020032;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020033;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020034;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020035;
        public static final int common_signin_btn_icon_disabled_light=0x7f020036;
        public static final int common_signin_btn_icon_focus_dark=0x7f020037;
        public static final int common_signin_btn_icon_focus_light=0x7f020038;
        public static final int common_signin_btn_icon_light=0x7f020039;
        public static final int common_signin_btn_icon_normal_dark=0x7f02003a;
        public static final int common_signin_btn_icon_normal_light=0x7f02003b;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02003c;
        public static final int common_signin_btn_icon_pressed_light=0x7f02003d;
        public static final int common_signin_btn_text_dark=0x7f02003e;
        public static final int common_signin_btn_text_disabled_dark=0x7f02003f;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020040;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020041;
        public static final int common_signin_btn_text_disabled_light=0x7f020042;
        public static final int common_signin_btn_text_focus_dark=0x7f020043;
        public static final int common_signin_btn_text_focus_light=0x7f020044;
        public static final int common_signin_btn_text_light=0x7f020045;
        public static final int common_signin_btn_text_normal_dark=0x7f020046;
        public static final int common_signin_btn_text_normal_light=0x7f020047;
        public static final int common_signin_btn_text_pressed_dark=0x7f020048;
        public static final int common_signin_btn_text_pressed_light=0x7f020049;
        public static final int compose=0x7f02004a;
        public static final int confirmed=0x7f02004b;
        public static final int confirmedicon=0x7f02004c;
        public static final int corner_arrow=0x7f02004d;
        public static final int curved_rectangle=0x7f02004e;
        public static final int customeditextloginview=0x7f02004f;
        public static final int customedittext=0x7f020050;
        public static final int customedittextback=0x7f020051;
        public static final int customedittextdisable=0x7f020052;
        public static final int customedittextforlogin=0x7f020053;
        public static final int customedittextselect=0x7f020054;
        public static final int dashlogo=0x7f020055;
        public static final int declined=0x7f020056;
        public static final int declinedicon=0x7f020057;
        public static final int delete_gallery=0x7f020058;
        public static final int departmentstore=0x7f020059;
        public static final int direction=0x7f02005a;
        public static final int doctor=0x7f02005b;
        public static final int documentscmp=0x7f02005c;
        public static final int dot_icon=0x7f02005d;
        public static final int doticon=0x7f02005e;
        public static final int down=0x7f02005f;
        public static final int dropdown=0x7f020060;
        public static final int edit=0x7f020061;
        public static final int email=0x7f020062;
        public static final int empty_photo=0x7f020063;
        public static final int excel_icon=0x7f020064;
        public static final int expandablelist_indicator=0x7f020065;
        public static final int export=0x7f020066;
        public static final int exportcalendar=0x7f020067;
        public static final int facebook_icon=0x7f020068;
        public static final int favorites=0x7f020069;
        public static final int firestation=0x7f02006a;
        public static final int footerbackground=0x7f02006b;
        public static final int footerjujamastrip=0x7f02006c;
        public static final int forward=0x7f02006d;
        public static final int gas=0x7f02006e;
        public static final int graydoticon=0x7f02006f;
        public static final int help_icon1=0x7f020070;
        public static final int home=0x7f020071;
        public static final int home_back=0x7f020072;
        public static final int home_conflogo=0x7f020073;
        public static final int hospital=0x7f020074;
        public static final int hotel=0x7f020075;
        public static final int ic_stat_gcm=0x7f020076;
        public static final int image_border=0x7f020077;
        public static final int imgupload=0x7f020078;
        public static final int inbox=0x7f020079;
        public static final int jams_postview=0x7f02007a;
        public static final int jamsedittext=0x7f02007b;
        public static final int alrira=0x7f02007c;
        public static final int left_arrow=0x7f02007d;
        public static final int like_icon=0x7f02007e;
        public static final int likeicon_dark=0x7f02007f;
        public static final int line=0x7f020080;
        public static final int linkedin=0x7f020081;
        public static final int login_bottom=0x7f020082;
        public static final int login_conflogo=0x7f020083;
        public static final int logout=0x7f020084;
        public static final int mail=0x7f020085;
        public static final int mark_blue=0x7f020086;
        public static final int mark_red=0x7f020087;
        public static final int maszed=0x7f020088;
        public static final int meetings_icon=0x7f020089;
        public static final int meetrequested=0x7f02008a;
        public static final int message_icon=0x7f02008b;
        public static final int messagesend=0x7f02008c;
        public static final int minus_symbol=0x7f02008d;
        public static final int movietheater=0x7f02008e;
        public static final int museum=0x7f02008f;
        public static final int noblack=0x7f020090;
        public static final int nologo=0x7f020091;
        public static final int nologo2=0x7f020092;
        public static final int nophoto=0x7f020093;
        public static final int nored=0x7f020094;
        public static final int notes_cmp=0x7f020095;
        public static final int officeword_icon=0x7f020096;
        public static final int park=0x7f020097;
        public static final int parking=0x7f020098;
        public static final int pdf_icon_small=0x7f020099;
        public static final int persondetailsbutton=0x7f02009a;
        public static final int pharmacy=0x7f02009b;
        public static final int plus_symbol=0x7f02009c;
        public static final int police=0x7f02009d;
        public static final int popup=0x7f02009e;
        public static final int post=0x7f02009f;
        public static final int postcomment=0x7f0200a0;
        public static final int powerpoint_icon=0x7f0200a1;
        public static final int prod_cmp=0x7f0200a2;
        public static final int profileicon=0x7f0200a3;
        public static final int prospects_icon=0x7f0200a4;
        public static final int rail=0x7f0200a5;
        public static final int rating_bar=0x7f0200a6;
        public static final int remove_favorites=0x7f0200a7;
        public static final int removecalendar=0x7f0200a8;
        public static final int replay=0x7f0200a9;
        public static final int request=0x7f0200aa;
        public static final int reschedule=0x7f0200ab;
        public static final int right_arrow=0x7f0200ac;
        public static final int saloon=0x7f0200ad;
        public static final int searcheditextback=0x7f0200ae;
        public static final int selected_image_border=0x7f0200af;
        public static final int semicurved_rectangle_dark=0x7f0200b0;
        public static final int send=0x7f0200b1;
        public static final int sentitems=0x7f0200b2;
        public static final int settings=0x7f0200b3;
        public static final int shopingmall=0x7f0200b4;
        public static final int sideagenda=0x7f0200b5;
        public static final int sidealerts=0x7f0200b6;
        public static final int sidearoundme=0x7f0200b7;
        public static final int sideevals=0x7f0200b8;
        public static final int sidefaqs=0x7f0200b9;
        public static final int sidefavorites=0x7f0200ba;
        public static final int sidefloorplan=0x7f0200bb;
        public static final int sidegallery=0x7f0200bc;
        public static final int sidejams=0x7f0200bd;
        public static final int sidemeeting=0x7f0200be;
        public static final int sidemessage=0x7f0200bf;
        public static final int sidenotes=0x7f0200c0;
        public static final int sideprofile=0x7f0200c1;
        public static final int sideshape=0x7f0200c2;
        public static final int sidesocial=0x7f0200c3;
        public static final int sidesponsors=0x7f0200c4;
        public static final int sidetwitter=0x7f0200c5;
        public static final int small_button=0x7f0200c6;
        public static final int speaker_survey=0x7f0200c7;
        public static final int spinnerback=0x7f0200c8;
        public static final int sponser_logo=0x7f0200c9;
        public static final int stadium=0x7f0200ca;
        public static final int strip_agenda=0x7f0200cb;
        public static final int strip_agendaatglance=0x7f0200cc;
        public static final int strip_allnotes=0x7f0200cd;
        public static final int strip_awaitingconfirm=0x7f0200ce;
        public static final int strip_companies=0x7f0200cf;
        public static final int strip_compose=0x7f0200d0;
        public static final int strip_document=0x7f0200d1;
        public static final int strip_fb=0x7f0200d2;
        public static final int strip_inbox=0x7f0200d3;
        public static final int strip_linkedin=0x7f0200d4;
        public static final int strip_meetingavailability=0x7f0200d5;
        public static final int strip_meetingconfirm=0x7f0200d6;
        public static final int strip_meetingrequest=0x7f0200d7;
        public static final int strip_myschedule=0x7f0200d8;
        public static final int strip_organisationnotes=0x7f0200d9;
        public static final int strip_participentnotes=0x7f0200da;
        public static final int strip_people=0x7f0200db;
        public static final int strip_product=0x7f0200dc;
        public static final int strip_sendnewmeeting=0x7f0200dd;
        public static final int strip_sentitems=0x7f0200de;
        public static final int strip_sessionnotes=0x7f0200df;
        public static final int strip_settings=0x7f0200e0;
        public static final int strip_speakernotes=0x7f0200e1;
        public static final int strip_trash=0x7f0200e2;
        public static final int strip_twitter=0x7f0200e3;
        public static final int strip_video=0x7f0200e4;
        public static final int strip_viewed=0x7f0200e5;
        public static final int tab_bottom=0x7f0200e6;
        public static final int tab_gradiant=0x7f0200e7;
        public static final int tabbar=0x7f0200e8;
        public static final int taxi=0x7f0200e9;
        public static final int transferedicon=0x7f0200ea;
        public static final int transferred=0x7f0200eb;
        public static final int trash=0x7f0200ec;
        public static final int travelagency=0x7f0200ed;
        public static final int twitter=0x7f0200ee;
        public static final int txt_file=0x7f0200ef;
        public static final int university=0x7f0200f0;
        public static final int videos_cmp=0x7f0200f1;
        public static final int viewhistory=0x7f0200f2;
        public static final int whoview=0x7f0200f3;
        public static final int yesblack=0x7f0200f4;
        public static final int yesred=0x7f0200f5;
        public static final int zoo=0x7f0200f6;
    }
    public static final class id {
        public static final int ScrollView01=0x7f06009a;
        public static final int add=0x7f060026;
        public static final int add_notes=0x7f060134;
        public static final int addlisttags=0x7f060020;
        public static final int addmore=0x7f060150;
        public static final int address=0x7f060086;
        public static final int addtoinvitelist=0x7f060019;
        public static final int addtolist=0x7f06001f;
        public static final int addtoschedule=0x7f060059;
        public static final int addtoschedulecheck=0x7f06004a;
        public static final int advsearch=0x7f060017;
        public static final int agenda=0x7f06007b;
        public static final int agendaname=0x7f06005a;
        public static final int alertImageView=0x7f0600b1;
        public static final int allmeetings=0x7f0600c5;
        public static final int arrow_down=0x7f060142;
        public static final int arrow_up=0x7f060141;
        public static final int arrowicon=0x7f06005f;
        public static final int awaitmeetings=0x7f0600c6;
        public static final int backButton=0x7f060016;
        public static final int booth=0x7f0600b3;
        public static final int bottomLine=0x7f06015a;
        public static final int bytask=0x7f060073;
        public static final int bytime=0x7f060072;
        public static final int call=0x7f060088;
        public static final int cancel=0x7f060027;
        public static final int cancelButton=0x7f060154;
        public static final int cancel_newTag=0x7f060025;
        public static final int cancelledmeeting=0x7f060102;
        public static final int check=0x7f0600dc;
        public static final int checkBox1=0x7f06000c;
        public static final int classification=0x7f06002b;
        public static final int clearallButton=0x7f060156;
        public static final int clrsearch=0x7f060071;
        public static final int comment=0x7f060068;
        public static final int comment_layout=0x7f0600d7;
        public static final int commentactual=0x7f0600f4;
        public static final int comments=0x7f06004b;
        public static final int company=0x7f060028;
        public static final int companyName=0x7f0600dd;
        public static final int companyOwened=0x7f060095;
        public static final int companyhead=0x7f060145;
        public static final int companyname=0x7f06014a;
        public static final int companywebsite=0x7f060097;
        public static final int confirmed=0x7f06008d;
        public static final int confirmmeeting=0x7f0600c7;
        public static final int counthead=0x7f060146;
        public static final int dashtext=0x7f06005c;
        public static final int dataview=0x7f0600f6;
        public static final int datemesage=0x7f060127;
        public static final int datespinner=0x7f0600e7;
        public static final int datetime=0x7f060075;
        public static final int daysago=0x7f0600d0;
        public static final int declinedmeeting=0x7f0600c9;
        public static final int delete=0x7f06011c;
        public static final int deleteButton=0x7f06008f;
        public static final int delete_notes=0x7f06012b;
        public static final int desc=0x7f06004f;
        public static final int descDetails=0x7f06004d;
        public static final int description=0x7f06003b;
        public static final int descriptionedit=0x7f0600c0;
        public static final int desctag=0x7f060129;
        public static final int directions=0x7f0600e5;
        public static final int distance=0x7f060087;
        public static final int docicon=0x7f060047;
        public static final int document=0x7f06009f;
        public static final int documentjams=0x7f0600d3;
        public static final int done=0x7f060152;
        public static final int doneButton=0x7f060155;
        public static final int drawer=0x7f06010d;
        public static final int duration=0x7f060033;
        public static final int durationColon=0x7f06014e;
        public static final int durationslotactual=0x7f060034;
        public static final int edit=0x7f0600b0;
        public static final int editProfile=0x7f06010a;
        public static final int email=0x7f0600ac;
        public static final int emailNotes=0x7f06012c;
        public static final int emailedit=0x7f0600ad;
        public static final int emppart=0x7f06009d;
        public static final int exportNotes=0x7f06012d;
        public static final int facebook=0x7f0600ce;
        public static final int facebook_checkBox=0x7f0600cd;
        public static final int firstname=0x7f0600a6;
        public static final int firstnameedit=0x7f0600a7;
        public static final int foolterlay=0x7f0600e3;
        public static final int footer=0x7f060077;
        public static final int forward=0x7f06011a;
        public static final int fourntg=0x7f0600fb;
        public static final int fourone=0x7f0600fa;
        public static final int fourtwo=0x7f0600fc;
        public static final int fromname=0x7f06011d;
        public static final int fromnamecheck=0x7f060120;
        public static final int fromnamecheck2=0x7f060122;
        public static final int fromnamecheck3=0x7f060125;
        public static final int fromnameedit=0x7f06011e;
        public static final int gallery=0x7f060090;
        public static final int grid=0x7f0600c4;
        public static final int header=0x7f06013d;
        public static final int help=0x7f060015;
        public static final int history=0x7f0600ff;
        public static final int homeButton=0x7f06001b;
        public static final int home_footer=0x7f060113;
        public static final int home_footer_copyrights=0x7f060116;
        public static final int homeloginbutton=0x7f0600e1;
        public static final int horizontalScrollView=0x7f06004c;
        public static final int hybrid=0x7f060004;
        public static final int icon=0x7f060085;
        public static final int imageUpload=0x7f0600cf;
        public static final int imageView1=0x7f060083;
        public static final int invite=0x7f06003c;
        public static final int invitee=0x7f06002f;
        public static final int inviteename=0x7f060030;
        public static final int inviteimage=0x7f06001c;
        public static final int invitercom=0x7f0600f2;
        public static final int invitercomactual=0x7f0600f3;
        public static final int invitetext=0x7f0600f0;
        public static final int iv_icon=0x7f060005;
        public static final int jobdesc=0x7f06004e;
        public static final int joblookingfor=0x7f0600a2;
        public static final int jobtitle=0x7f0600aa;
        public static final int jobtitleedit=0x7f0600ab;
        public static final int jujamafooter=0x7f0600e4;
        public static final int jujamaimage=0x7f06001a;
        public static final int jujamalogo=0x7f060106;
        public static final int jujamatitle=0x7f06000f;
        public static final int keyword=0x7f06002a;
        public static final int keywordText=0x7f060029;
        public static final int lastname=0x7f0600a8;
        public static final int lastnamedit=0x7f0600a9;
        public static final int layout1=0x7f06007e;
        public static final int layout2=0x7f060144;
        public static final int layout_top=0x7f06000d;
        public static final int leftarrow=0x7f060104;
        public static final int leftclick=0x7f060074;
        public static final int like=0x7f0600d6;
        public static final int like_layout=0x7f0600d4;
        public static final int likedperson=0x7f0600db;
        public static final int likedperson_layout=0x7f0600d9;
        public static final int likeicon=0x7f0600da;
        public static final int likeicon_dark=0x7f0600d5;
        public static final int likestrip=0x7f0600d8;
        public static final int line1=0x7f060089;
        public static final int linearLayout2=0x7f0600de;
        public static final int linkedin=0x7f0600a5;
        public static final int linkedin_checkBox=0x7f0600cc;
        public static final int list1=0x7f0600e8;
        public static final int list2=0x7f06013e;
        public static final int listContainer=0x7f060018;
        public static final int list_footerview=0x7f060158;
        public static final int listcount=0x7f06005d;
        public static final int listhead=0x7f060143;
        public static final int listicon=0x7f06006a;
        public static final int listname=0x7f06005b;
        public static final int listrow=0x7f060007;
        public static final int location=0x7f06001e;
        public static final int locationName=0x7f060061;
        public static final int locationcolon=0x7f060060;
        public static final int locationtext=0x7f0600ef;
        public static final int loginname=0x7f0600df;
        public static final int loginpassword=0x7f0600e0;
        public static final int logoButton=0x7f06000e;
        public static final int logout=0x7f060108;
        public static final int looking=0x7f060136;
        public static final int lookingexpand=0x7f060137;
        public static final int lookingfor=0x7f0600a3;
        public static final int lookingforLayout=0x7f060135;
        public static final int map=0x7f06008a;
        public static final int meeting=0x7f06006c;
        public static final int meetingType=0x7f0600eb;
        public static final int meetingTypetext=0x7f0600ec;
        public static final int meetings=0x7f060079;
        public static final int meetingsactual=0x7f060032;
        public static final int meetingsavailable=0x7f060031;
        public static final int meetingtype=0x7f060022;
        public static final int meetingtypeactual=0x7f060036;
        public static final int meetingtypeactualtext=0x7f060037;
        public static final int meetingtypegroup=0x7f06014c;
        public static final int meetingtypeone2one=0x7f06014b;
        public static final int menuDownBtn=0x7f06010f;
        public static final int menuListView=0x7f06010c;
        public static final int menulayout=0x7f060105;
        public static final int message=0x7f06007a;
        public static final int messageordering=0x7f06011f;
        public static final int messagetext=0x7f060096;
        public static final int mianLayout=0x7f0600c2;
        public static final int morejobs=0x7f0600b5;
        public static final int moreless=0x7f060069;
        public static final int myschedules=0x7f06006f;
        public static final int name=0x7f060044;
        public static final int next=0x7f0600be;
        public static final int no_results=0x7f06009b;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int nosessions=0x7f060111;
        public static final int note=0x7f06012a;
        public static final int notes=0x7f0600a1;
        public static final int notesBtn=0x7f06007f;
        public static final int notesEdit=0x7f060055;
        public static final int notesLayout=0x7f060054;
        public static final int notesText=0x7f06009c;
        public static final int notes_layout=0x7f06013c;
        public static final int ntg=0x7f0600f7;
        public static final int ntg1=0x7f0600f8;
        public static final int ntg2=0x7f0600f9;
        public static final int ntg3=0x7f060147;
        public static final int one=0x7f060092;
        public static final int organizer=0x7f060128;
        public static final int parentlayout=0x7f060091;
        public static final int participantscount=0x7f060100;
        public static final int participationtype=0x7f06002c;
        public static final int partype=0x7f060046;
        public static final int pdexpand=0x7f060133;
        public static final int people=0x7f0600bc;
        public static final int peoplebutton=0x7f0600bb;
        public static final int peopledeletebutton=0x7f0600ba;
        public static final int peopleedit=0x7f0600b9;
        public static final int personal=0x7f06008e;
        public static final int postedOn=0x7f060084;
        public static final int ppp=0x7f0600ae;
        public static final int previous=0x7f0600bd;
        public static final int prevjobs=0x7f0600b4;
        public static final int product=0x7f06009e;
        public static final int productName=0x7f060093;
        public static final int productType=0x7f060094;
        public static final int productname=0x7f060148;
        public static final int producttype=0x7f060149;
        public static final int profile=0x7f060078;
        public static final int profiledescription=0x7f0600af;
        public static final int prospectus=0x7f06006b;
        public static final int pwd=0x7f06012e;
        public static final int pwdconf=0x7f060130;
        public static final int pwdconftwo=0x7f060131;
        public static final int pwdone=0x7f06012f;
        public static final int ratingBar1=0x7f060081;
        public static final int relativeHeader=0x7f060107;
        public static final int reminder=0x7f06015c;
        public static final int reply=0x7f06011b;
        public static final int requestedmeeting=0x7f0600c8;
        public static final int respondtorequest=0x7f0600fe;
        public static final int retriveloginbutton=0x7f0600e2;
        public static final int rightarrow=0x7f060103;
        public static final int rightclick=0x7f060076;
        public static final int satellite=0x7f060002;
        public static final int save=0x7f060024;
        public static final int savechanges=0x7f060126;
        public static final int schedules=0x7f06006e;
        public static final int scroll=0x7f060099;
        public static final int scroller=0x7f06013f;
        public static final int scrollfooter=0x7f060101;
        public static final int search=0x7f060010;
        public static final int search_layout=0x7f060070;
        public static final int searchclose=0x7f060013;
        public static final int searchkey=0x7f060012;
        public static final int searchlayout=0x7f060011;
        public static final int seesions_header=0x7f060110;
        public static final int selectconference=0x7f0600b7;
        public static final int selectdate=0x7f0600e6;
        public static final int selecttime=0x7f06008c;
        public static final int send=0x7f0600c1;
        public static final int sendEmail=0x7f06007c;
        public static final int sendingmess=0x7f060124;
        public static final int sendmessage=0x7f06006d;
        public static final int sentdate=0x7f060118;
        public static final int sentfrom=0x7f060117;
        public static final int separator=0x7f060057;
        public static final int sessionexpand=0x7f060139;
        public static final int sessionsContent=0x7f06013a;
        public static final int sessionsLayout=0x7f060138;
        public static final int sesssionslistview=0x7f060112;
        public static final int share=0x7f06008b;
        public static final int slidingcontent=0x7f06010e;
        public static final int speaker=0x7f060045;
        public static final int speakerAgendasList=0x7f06013b;
        public static final int speakerCommentBtn=0x7f060080;
        public static final int speakercolon=0x7f060065;
        public static final int speakersName=0x7f060066;
        public static final int spinnerTarget=0x7f060119;
        public static final int spinnerlayout=0x7f0600b6;
        public static final int splashscreen=0x7f060157;
        public static final int sponserlogo=0x7f060014;
        public static final int starttime=0x7f060058;
        public static final int status=0x7f06000b;
        public static final int statusicon=0x7f06015b;
        public static final int subject=0x7f06003a;
        public static final int subjectedit=0x7f0600bf;
        public static final int subjecttext=0x7f0600f1;
        public static final int submit=0x7f060053;
        public static final int submitCOnference=0x7f0600b8;
        public static final int suggestLocationColon=0x7f06014f;
        public static final int suggestlocationfield=0x7f060039;
        public static final int suggestlocationtext=0x7f060038;
        public static final int surveyheading=0x7f060052;
        public static final int surveyquestions=0x7f060051;
        public static final int surveyquestions_scrollview=0x7f060050;
        public static final int syncAll=0x7f06007d;
        public static final int tableLayout1=0x7f06003d;
        public static final int tableRow1=0x7f06003e;
        public static final int tableRow2=0x7f06003f;
        public static final int tableRow3=0x7f060040;
        public static final int tableRow4=0x7f060041;
        public static final int tableRow5=0x7f060042;
        public static final int tabtitle=0x7f060159;
        public static final int tagname=0x7f060023;
        public static final int tags=0x7f060132;
        public static final int tagspinner=0x7f06002e;
        public static final int tagtext=0x7f06002d;
        public static final int takePhoto=0x7f0600e9;
        public static final int terrain=0x7f060003;
        public static final int text=0x7f060121;
        public static final int text2=0x7f060123;
        public static final int textView1=0x7f060114;
        public static final int textView2=0x7f060115;
        public static final int textname=0x7f060043;
        public static final int thumbimageView=0x7f0600d1;
        public static final int time=0x7f060049;
        public static final int timeactual=0x7f0600ee;
        public static final int timep=0x7f0600ed;
        public static final int timeslot=0x7f060021;
        public static final int timeslotactual=0x7f060035;
        public static final int timespinner=0x7f060151;
        public static final int title=0x7f060082;
        public static final int to=0x7f060048;
        public static final int toname=0x7f060153;
        public static final int toolbar=0x7f0600b2;
        public static final int track=0x7f060062;
        public static final int trackName=0x7f060064;
        public static final int trackcolon=0x7f060063;
        public static final int trackname=0x7f06005e;
        public static final int tracks=0x7f060140;
        public static final int transfermeeting=0x7f0600f5;
        public static final int tv_name=0x7f0600a4;
        public static final int tv_title=0x7f060006;
        public static final int twitter=0x7f0600cb;
        public static final int twitter_checkBox=0x7f0600ca;
        public static final int update=0x7f060056;
        public static final int updatenote=0x7f060098;
        public static final int uploadPhoto=0x7f0600c3;
        public static final int useFromGallery=0x7f0600ea;
        public static final int userimage=0x7f060109;
        public static final int usernameText=0x7f06010b;
        public static final int videos=0x7f0600a0;
        public static final int videosjams=0x7f0600d2;
        public static final int viewedimage=0x7f060008;
        public static final int viewedname=0x7f060009;
        public static final int viewednameandstate=0x7f06000a;
        public static final int viewednext=0x7f06001d;
        public static final int viewparticipants=0x7f0600fd;
        public static final int webview=0x7f06014d;
        public static final int whatsnew=0x7f060067;
    }
    public static final class layout {
        public static final int action_item_horizontal=0x7f030000;
        public static final int action_item_vertical=0x7f030001;
        public static final int addmorelistview=0x7f030002;
        public static final int addmorepeople=0x7f030003;
        public static final int addtoprospects=0x7f030004;
        public static final int advancessearch=0x7f030005;
        public static final int aftereventhours=0x7f030006;
        public static final int agendaadvancesearch=0x7f030007;
        public static final int agendadetailsnew=0x7f030008;
        public static final int agendaevents=0x7f030009;
        public static final int agendaglance=0x7f03000a;
        public static final int agendaglancenew=0x7f03000b;
        public static final int agendainnercomment=0x7f03000c;
        public static final int agendainnercommentlist=0x7f03000d;
        public static final int agendalistnew=0x7f03000e;
        public static final int agendamain=0x7f03000f;
        public static final int agendamyschedulelist=0x7f030010;
        public static final int agendamyschedules=0x7f030011;
        public static final int agendarow=0x7f030012;
        public static final int agendarowratingbar=0x7f030013;
        public static final int agendashowcomment=0x7f030014;
        public static final int alertslist=0x7f030015;
        public static final int aroundmeplacedetails=0x7f030016;
        public static final int availmeetingnew=0x7f030017;
        public static final int bigimage=0x7f030018;
        public static final int childview=0x7f030019;
        public static final int companylist=0x7f03001a;
        public static final int companyprofile=0x7f03001b;
        public static final int companyprofilelist=0x7f03001c;
        public static final int crop_selector=0x7f03001d;
        public static final int customtitle=0x7f03001e;
        public static final int editprofile=0x7f03001f;
        public static final int enlargeimage=0x7f030020;
        public static final int faqchild=0x7f030021;
        public static final int faqhome=0x7f030022;
        public static final int faqlist=0x7f030023;
        public static final int floorplansearch=0x7f030024;
        public static final int footer=0x7f030025;
        public static final int forgotpwd=0x7f030026;
        public static final int forwardmess=0x7f030027;
        public static final int galleryview=0x7f030028;
        public static final int historyview=0x7f030029;
        public static final int homescreen1=0x7f03002a;
        public static final int horiz_separator=0x7f03002b;
        public static final int inbox=0x7f03002c;
        public static final int jams=0x7f03002d;
        public static final int jamscomment=0x7f03002e;
        public static final int jamsviewnew=0x7f03002f;
        public static final int listrow=0x7f030030;
        public static final int listrowwithcheckbox=0x7f030031;
        public static final int main=0x7f030032;
        public static final int mapv2=0x7f030033;
        public static final int meetingavail=0x7f030034;
        public static final int meetingcategory=0x7f030035;
        public static final int meetingdetails=0x7f030036;
        public static final int meetinglist=0x7f030037;
        public static final int meetingsrequested=0x7f030038;
        public static final int menu=0x7f030039;
        public static final int menurow=0x7f03003a;
        public static final int messagedetails=0x7f03003b;
        public static final int messagefrom=0x7f03003c;
        public static final int messagesettings=0x7f03003d;
        public static final int messagesview=0x7f03003e;
        public static final int myscheduledetails=0x7f03003f;
        public static final int newcomment=0x7f030040;
        public static final int noteslist=0x7f030041;
        public static final int notesview=0x7f030042;
        public static final int onetimepwd=0x7f030043;
        public static final int peopleadvancedsearch=0x7f030044;
        public static final int persondetailsverylatest=0x7f030045;
        public static final int popup_horizontal=0x7f030046;
        public static final int popup_vertical=0x7f030047;
        public static final int presentationrow=0x7f030048;
        public static final int products=0x7f030049;
        public static final int productsview=0x7f03004a;
        public static final int profiles=0x7f03004b;
        public static final int profilesdisplay=0x7f03004c;
        public static final int quickmeetingsetup=0x7f03004d;
        public static final int readdocument=0x7f03004e;
        public static final int requestmeeting=0x7f03004f;
        public static final int reschedule=0x7f030050;
        public static final int selectmeeting=0x7f030051;
        public static final int selecttodeletepeople=0x7f030052;
        public static final int sendmessage=0x7f030053;
        public static final int sendquickmeeting=0x7f030054;
        public static final int spinnerlayout=0x7f030055;
        public static final int spinnerlistview2=0x7f030056;
        public static final int splashscreen=0x7f030057;
        public static final int sponserslist=0x7f030058;
        public static final int surveyhome=0x7f030059;
        public static final int surveyquestions=0x7f03005a;
        public static final int tab_view=0x7f03005b;
        public static final int transfermeeting=0x7f03005c;
        public static final int transfermeetinglistview=0x7f03005d;
        public static final int updatephoto=0x7f03005e;
        public static final int updatepopdialog=0x7f03005f;
        public static final int videodocumentviewnew=0x7f030060;
        public static final int videodocumentviewnew2=0x7f030061;
        public static final int videosanddocuments=0x7f030062;
        public static final int viewedfile=0x7f030063;
        public static final int viewhistory=0x7f030064;
        public static final int viewparticipants=0x7f030065;
    }
    public static final class string {
        public static final int add_favorites=0x7f07002e;
        public static final int already_registered=0x7f070020;
        public static final int app_name=0x7f070016;
        public static final int auth_client_needs_enabling_title=0x7f070010;
        public static final int auth_client_needs_installation_title=0x7f070011;
        public static final int auth_client_needs_update_title=0x7f070012;
        public static final int auth_client_play_services_err_notification_msg=0x7f070013;
        public static final int auth_client_requested_by_msg=0x7f070014;
        public static final int auth_client_using_bad_version_title=0x7f07000f;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_unknown_issue=0x7f070009;
        public static final int common_google_play_services_unsupported_text=0x7f07000b;
        public static final int common_google_play_services_unsupported_title=0x7f07000a;
        public static final int common_google_play_services_update_button=0x7f07000c;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f07000d;
        public static final int common_signin_button_text_long=0x7f07000e;
        public static final int error_config=0x7f07001f;
        public static final int favorites=0x7f07002d;
        public static final int gcm_deleted=0x7f070026;
        public static final int gcm_error=0x7f070024;
        public static final int gcm_message=0x7f070023;
        public static final int gcm_recoverable_error=0x7f070025;
        public static final int gcm_registered=0x7f070021;
        public static final int gcm_unregistered=0x7f070022;
        public static final int hello=0x7f070015;
        public static final int loginname=0x7f070017;
        public static final int loginpass=0x7f070018;
        public static final int meetingmorethan10=0x7f07001e;
        public static final int messagemorethan10=0x7f07001d;
        public static final int messagesame=0x7f07001b;
        public static final int networkmessage=0x7f07001c;
        public static final int prospectssame=0x7f07001a;
        public static final int remove_favorites=0x7f07002f;
        public static final int requestsame=0x7f070019;
        public static final int retrievelogin=0x7f07002c;
        public static final int server_register_error=0x7f07002a;
        public static final int server_registered=0x7f070028;
        public static final int server_registering=0x7f070027;
        public static final int server_unregister_error=0x7f07002b;
        public static final int server_unregistered=0x7f070029;
    }
    public static final class style {
        public static final int AlertDialogTheme=0x7f090012;
        public static final int Animations=0x7f090000;
        public static final int Animations_PopDownMenu=0x7f090001;
        public static final int Animations_PopDownMenu_Center=0x7f090002;
        public static final int Animations_PopDownMenu_Left=0x7f090003;
        public static final int Animations_PopDownMenu_Reflect=0x7f090005;
        public static final int Animations_PopDownMenu_Right=0x7f090004;
        public static final int Animations_PopUpMenu=0x7f090006;
        public static final int Animations_PopUpMenu_Center=0x7f090007;
        public static final int Animations_PopUpMenu_Left=0x7f090008;
        public static final int Animations_PopUpMenu_Reflect=0x7f09000a;
        public static final int Animations_PopUpMenu_Right=0x7f090009;
        public static final int CustomRatingBar_large=0x7f09000e;
        public static final int CustomRatingBar_long=0x7f09000d;
        public static final int CustomRatingBar_medium=0x7f09000c;
        public static final int CustomRatingBar_small=0x7f09000b;
        public static final int bold_text=0x7f09000f;
        public static final int dashlogo_visibility=0x7f090010;
        public static final int footerbuttons_hdpi=0x7f090013;
        public static final int footerbuttons_large=0x7f090016;
        public static final int footerbuttons_normal=0x7f090014;
        public static final int footerbuttons_small=0x7f090017;
        public static final int footerbuttons_xlarge=0x7f090018;
        public static final int footerbuttons_xxhdpi=0x7f090015;
        public static final int sponser_logo_visibility=0x7f090011;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a MapFragment.
         * <p>Includes the following attribute:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <thead>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * </thead>
         * <tr><td><code>{@link #MapAttrs_cameraBearing alrira.com.mdm:cameraBearing}</code></td><td><p>Must be
         * a floating point value, such as "<code>1.2</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_cameraTargetLat alrira.com.mdm:cameraTargetLat}</code></td><td>
         * <p>Must be a floating point value, such as "<code>1.2</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_cameraTargetLng alrira.com.mdm:cameraTargetLng}</code></td><td>
         * <p>Must be a floating point value, such as "<code>1.2</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_cameraTilt alrira.com.mdm:cameraTilt}</code></td><td><p>Must be
         * a floating point value, such as "<code>1.2</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_cameraZoom alrira.com.mdm:cameraZoom}</code></td><td><p>Must be
         * a floating point value, such as "<code>1.2</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_mapType alrira.com.mdm:mapType}</code></td><td><p>May be a binary
         * flag value.</p>
         * <p>Must be one of the following constant values.</p></td></tr>
         * <tr><td><code>{@link #MapAttrs_uiCompass alrira.com.mdm:uiCompass}</code></td><td><p>May be
         * a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_uiRotateGestures alrira.com.mdm:uiRotateGestures}</code></td><td><p>May be
         * a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_uiScrollGestures alrira.com.mdm:uiScrollGestures}</code></td><td><p>May be
         * a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_uiTiltGestures alrira.com.mdm:uiTiltGestures}</code></td><td><p>May be
         * a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_uiZoomControls alrira.com.mdm:uiZoomControls}</code></td><td><p>May be
         * a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_uiZoomGestures alrira.com.mdm:uiZoomGestures}</code></td><td><p>May be
         * a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_useViewLifecycle alrira.com.mdm:useViewLifecycle}</code></td><td><p>May be
         * a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".</p>
         * </td></tr>
         * <tr><td><code>{@link #MapAttrs_zOrderOnTop alrira.com.mdm:zOrderOnTop}</code></td><td><p>May be
         * a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".</p>
         * </td></tr>
         * </table>
         * @see #MapAttrs_cameraBearing
         * @see #MapAttrs_cameraTargetLat
         * @see #MapAttrs_cameraTargetLng
         * @see #MapAttrs_cameraTilt
         * @see #MapAttrs_cameraZoom
         * @see #MapAttrs_mapType
         * @see #MapAttrs_uiCompass
         * @see #MapAttrs_uiRotateGestures
         * @see #MapAttrs_uiScrollGestures
         * @see #MapAttrs_uiTiltGestures
         * @see #MapAttrs_uiZoomControls
         * @see #MapAttrs_uiZoomGestures
         * @see #MapAttrs_useViewLifecycle
         * @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#cameraBearing}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>Must be a floating point value, such as "<code>1.2</code>".
         * @attr name alrira.com.mdm:cameraBearing
         */
        public static final int MapAttrs_cameraBearing = 1;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#cameraTargetLat}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>Must be a floating point value, such as "<code>1.2</code>".
         * @attr name alrira.com.mdm:cameraTargetLat
         */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#cameraTargetLng}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>Must be a floating point value, such as "<code>1.2</code>".
         * @attr name alrira.com.mdm:cameraTargetLng
         */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#cameraTilt}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>Must be a floating point value, such as "<code>1.2</code>".
         * @attr name alrira.com.mdm:cameraTilt
         */
        public static final int MapAttrs_cameraTilt = 4;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#cameraZoom}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>Must be a floating point value, such as "<code>1.2</code>".
         * @attr name alrira.com.mdm:cameraZoom
         */
        public static final int MapAttrs_cameraZoom = 5;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#mapType}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>May be a binary flag value.
         * Must be one of the following constant values.
         *
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <thead>
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * </thead>
         * <tr><td><code>none</code></td><td>0</td><td></td></tr>
         * <tr><td><code>normal</code></td><td>1</td><td></td></tr>
         * <tr><td><code>satellite</code></td><td>2</td><td></td></tr>
         * <tr><td><code>terrain</code></td><td>3</td><td></td></tr>
         * <tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
         * </table>
         *
         * @attr name alrira.com.mdm:mapType
         */
        public static final int MapAttrs_mapType = 0;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#uiCompass}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         * @attr name alrira.com.mdm:uiCompass
         */
        public static final int MapAttrs_uiCompass = 6;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#uiRotateGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         * @attr name alrira.com.mdm:uiRotateGestures
         */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#uiScrollGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         * @attr name alrira.com.mdm:uiScrollGestures
         */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#uiTiltGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         * @attr name alrira.com.mdm:uiTiltGestures
         */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#uiZoomControls}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         * @attr name alrira.com.mdm:uiZoomControls
         */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#uiZoomGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         * @attr name alrira.com.mdm:uiZoomGestures
         */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#useViewLifecycle}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         * @attr name alrira.com.mdm:useViewLifecycle
         */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
         * <p>This symbol is the offset where the {@link alrira.com.mdm.R.attr#zOrderOnTop}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         * @attr name alrira.com.mdm:zOrderOnTop
         */
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
