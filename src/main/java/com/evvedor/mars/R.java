package com.evvedor.mars;

/**
 * Utility class that aggregates all resource IDs in a single top-level class for each resource type.
 */
public final class R {
  private R() {
  }

  public static final class animator {
    public static int glow_animation=0x7f020009;

    private animator() {}
  }

  public static final class color {
    public static int black=0x7f050021;

    public static int ebet=0x7f050069;

    public static int purple_200=0x7f050305;

    public static int purple_500=0x7f050306;

    public static int purple_700=0x7f050307;

    public static int sporty=0x7f05030e;

    public static int teal_200=0x7f050315;

    public static int teal_700=0x7f050316;

    public static int white=0x7f05031b;

    private color() {}
  }

  public static final class drawable {
    public static int africa=0x7f070078;

    public static int b9=0x7f07007b;

    public static int batery=0x7f07007c;

    public static int bet365=0x7f07007d;

    public static int bet365_clean=0x7f07007e;

    public static int betano=0x7f07007f;

    public static int betano_clean=0x7f070080;

    public static int betbet=0x7f070081;

    public static int betpawa=0x7f070082;

    public static int betpawa_clean=0x7f070083;

    public static int betplay=0x7f070084;

    public static int betson=0x7f070085;

    public static int betting_sites_header=0x7f070086;

    public static int betway=0x7f070087;

    public static int betway_clean=0x7f070088;

    public static int castle=0x7f070091;

    public static int connectvpn=0x7f0700a5;

    public static int curved_background=0x7f0700a6;

    public static int cv666=0x7f0700a7;

    public static int ebet=0x7f0700ad;

    public static int eleohant=0x7f0700ae;

    public static int fire85_logo=0x7f0700af;

    public static int glow_border=0x7f0700b0;

    public static int glow_card=0x7f0700b1;

    public static int glow_pulse=0x7f0700b2;

    public static int hacker_bg=0x7f0700b5;

    public static int holly=0x7f0700b6;

    public static int holly_clean=0x7f0700b7;

    public static int ic_header_icon=0x7f0700c1;

    public static int ic_launcher_background=0x7f0700c3;

    public static int ic_launcher_foreground=0x7f0700c4;

    public static int ic_notification_bell=0x7f0700cc;

    public static int ic_power_off=0x7f0700ce;

    public static int ic_sec_07=0x7f0700d0;

    public static int ic_sec_08=0x7f0700d1;

    public static int ic_sec_09=0x7f0700d2;

    public static int ic_sec_10=0x7f0700d3;

    public static int img=0x7f0700d4;

    public static int inka=0x7f0700d5;

    public static int jsp=0x7f0700d6;

    public static int jsp_clean=0x7f0700d7;

    public static int kg99=0x7f0700d8;

    public static int login_aviator_header=0x7f0700d9;

    public static int logoavia=0x7f0700da;

    public static int logoicon_background=0x7f0700db;

    public static int mostbet=0x7f0700f1;

    public static int mostbet_clean=0x7f0700f2;

    public static int mwos=0x7f070118;

    public static int onewin=0x7f070127;

    public static int pemer=0x7f070128;

    public static int ppp=0x7f070129;

    public static int premier=0x7f07012a;

    public static int radar_reference=0x7f07012b;

    public static int run_algorithm_button_original=0x7f07012c;

    public static int runalgo=0x7f07012d;

    public static int spincity=0x7f07012e;

    public static int spincity_clean=0x7f07012f;

    public static int sporty=0x7f070130;

    public static int sporty_clean=0x7f070131;

    public static int supreme=0x7f070132;

    public static int wsb=0x7f070136;

    public static int xbet=0x7f070137;

    public static int xbet_clean=0x7f070138;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0d0000;

    public static int ic_launcher_round=0x7f0d0001;

    public static int logo=0x7f0d0002;

    public static int logoicon=0x7f0d0003;

    public static int logoicon_foreground=0x7f0d0004;

    public static int logoicon_round=0x7f0d0005;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f10001c;

    public static int notification_permission_allow=0x7f1000f9;

    public static int notification_permission_footer=0x7f1000fa;

    public static int notification_permission_label=0x7f1000fb;

    public static int notification_permission_message=0x7f1000fc;

    public static int notification_permission_not_now=0x7f1000fe;

    public static int notification_permission_settings=0x7f1000ff;

    public static int notification_permission_settings_message=0x7f100100;

    public static int notification_permission_title=0x7f100101;

    private string() {}
  }

  public static final class style {
    public static int AvailableText=0x7f11000b;

    public static int BookmakerCard=0x7f110120;

    public static int BookmakerContent=0x7f110121;

    public static int BookmakerLogo=0x7f110122;

    public static int BottomNavItem=0x7f110123;

    public static int Theme_Ivyaviator=0x7f110230;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules=0x7f130000;

    public static int data_extraction_rules=0x7f130001;

    private xml() {}
  }
}
