package com.velnevik.icolleague2.utils;

public final class R {
    public static final class attr {
        public static final int freezesAnimation=0x7f010205;
        public static final int gifSource=0x7f010203;
        public static final int isOpaque=0x7f010204;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02059d;
        public static final int f001=0x7f02041c;
        public static final int f002=0x7f02041d;
        public static final int f003=0x7f02041e;
        public static final int f004=0x7f02041f;
        public static final int f005=0x7f020420;
        public static final int f006=0x7f020421;
        public static final int f007=0x7f020422;
        public static final int f008=0x7f020423;
        public static final int f009=0x7f020424;
        public static final int f010=0x7f020425;
        public static final int f011=0x7f020426;
        public static final int f012=0x7f020427;
        public static final int f013=0x7f020428;
        public static final int f014=0x7f020429;
        public static final int f015=0x7f02042a;
        public static final int f016=0x7f02042b;
        public static final int f017=0x7f02042c;
        public static final int f018=0x7f02042d;
        public static final int f019=0x7f02042e;
        public static final int f020=0x7f02042f;
        public static final int f021=0x7f020430;
        public static final int f022=0x7f020431;
        public static final int f023=0x7f020432;
        public static final int f024=0x7f020433;
        public static final int f025=0x7f020434;
        public static final int f026=0x7f020435;
        public static final int f027=0x7f020436;
        public static final int f028=0x7f020437;
        public static final int f029=0x7f020438;
        public static final int f030=0x7f020439;
        public static final int f031=0x7f02043a;
        public static final int f032=0x7f02043b;
        public static final int f033=0x7f02043c;
        public static final int f034=0x7f02043d;
        public static final int f035=0x7f02043e;
        public static final int f036=0x7f02043f;
        public static final int f037=0x7f020440;
        public static final int f038=0x7f020441;
        public static final int f039=0x7f020442;
        public static final int f040=0x7f020443;
        public static final int f041=0x7f020444;
        public static final int f042=0x7f020445;
        public static final int f043=0x7f020446;
        public static final int f044=0x7f020447;
        public static final int f045=0x7f020448;
        public static final int f046=0x7f020449;
        public static final int f047=0x7f02044a;
        public static final int f048=0x7f02044b;
        public static final int f049=0x7f02044c;
        public static final int f050=0x7f02044d;
        public static final int f051=0x7f02044e;
        public static final int f052=0x7f02044f;
        public static final int f053=0x7f020450;
        public static final int f054=0x7f020451;
        public static final int f055=0x7f020452;
        public static final int f056=0x7f020453;
        public static final int f057=0x7f020454;
        public static final int f058=0x7f020455;
        public static final int f059=0x7f020456;
        public static final int f060=0x7f020457;
        public static final int f061=0x7f020458;
        public static final int f062=0x7f020459;
        public static final int f063=0x7f02045a;
        public static final int f064=0x7f02045b;
        public static final int f065=0x7f02045c;
        public static final int f066=0x7f02045d;
        public static final int f067=0x7f02045e;
        public static final int f068=0x7f02045f;
        public static final int f069=0x7f020460;
        public static final int f070=0x7f020461;
        public static final int f071=0x7f020462;
        public static final int f072=0x7f020463;
        public static final int f073=0x7f020464;
        public static final int f074=0x7f020465;
        public static final int f075=0x7f020466;
        public static final int f076=0x7f020467;
        public static final int f077=0x7f020468;
        public static final int f078=0x7f020469;
        public static final int f079=0x7f02046a;
        public static final int f080=0x7f02046b;
        public static final int f081=0x7f02046c;
        public static final int f082=0x7f02046d;
        public static final int f083=0x7f02046e;
        public static final int f084=0x7f02046f;
        public static final int f085=0x7f020470;
        public static final int f086=0x7f020471;
        public static final int f087=0x7f020472;
        public static final int f088=0x7f020473;
        public static final int f089=0x7f020474;
        public static final int f090=0x7f020475;
        public static final int f091=0x7f020476;
        public static final int f092=0x7f020477;
        public static final int f093=0x7f020478;
        public static final int f094=0x7f020479;
        public static final int f095=0x7f02047a;
        public static final int f096=0x7f02047b;
        public static final int f097=0x7f02047c;
        public static final int f098=0x7f02047d;
        public static final int f099=0x7f02047e;
        public static final int f100=0x7f02047f;
        public static final int f101=0x7f020480;
        public static final int f102=0x7f020481;
        public static final int f103=0x7f020482;
        public static final int f104=0x7f020483;
        public static final int f105=0x7f020484;
        public static final int f106=0x7f020485;
        public static final int f107=0x7f020486;
        public static final int anim_flag_iceland=0x7f02007a;
        public static final int bg_progress_dialog=0x7f020099;
        public static final int v1=0x7f02074e;
        public static final int v2=0x7f02074f;
        public static final int v3=0x7f020750;
        public static final int v4=0x7f020751;
        public static final int v5=0x7f020752;
        public static final int v6=0x7f020753;
        public static final int v7=0x7f020754;
        public static final int v8=0x7f020755;
        public static final int pop_loading_animate=0x7f020679;
        public static final int pop_loading_img=0x7f02067a;

    }
    public static final class layout {
        public static final int activity_main=0x7f040136;
        public static final int view_progress_dialog=0x7f04047a;
    }
    public static final class id {
        public static final int gifLayout=0x7f111442;
        public static final int bigGifView=0x7f111443;
        public static final int smallGifView=0x7f111444;
        public static final int oaprogresstitle=0x7f111446;
        public static final int oahprogressbar=0x7f111445;

    }
    public static final class string {
        public static final int app_name=0x7f0900dc;
        public static final int loading_please_waiting=0x7f090650;
    }
    public static final class color {
        public static final int dialog_btn=0x7f0f015d;
        public static final int dialog_btn_pressed=0x7f0f0160;
        public static final int dialog_divide_line=0x7f0f0162;
        public static final int util_request_text_color=0x7f0f0326;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b000c;
        public static final int AppTheme=0x7f0b00d2;
        public static final int Dialog=0x7f0b0113;
        public static final int Dialog_Divide_Line=0x7f0b0115;
        public static final int Dialog_Divide_Col=0x7f0b0114;

    }
    public static final class styleable {
        public static final int[] GifTextureView={
                0x7f010203, 0x7f010204
        };
        public static final int GifTextureView_gifSource=0;
        public static final int GifTextureView_isOpaque=1;
        public static final int[] GifView={
                0x7f010205
        };
        public static final int GifView_freezesAnimation=0;

    }
}
