package com.evvedor.mars;

public final class R {
  private R() {}

  public static final class animator {
    private animator() {}

    public static int glow_animation = 0x7f020009;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;
    public static int ebet = 0x7f05005a;
    public static int purple_200 = 0x7f0502f6;
    public static int purple_500 = 0x7f0502f7;
    public static int purple_700 = 0x7f0502f8;
    public static int sporty = 0x7f0502ff;
    public static int teal_200 = 0x7f050306;
    public static int teal_700 = 0x7f050307;
    public static int white = 0x7f05030c;
  }

  public static final class drawable {
    private drawable() {}

    public static int africa = 0x7f070078;
    public static int b9 = 0x7f07007b;
    public static int bet365 = 0x7f07007c;
    public static int bet365_clean = 0x7f07007d;
    public static int betano = 0x7f07007e;
    public static int betano_clean = 0x7f07007f;
    public static int betbet = 0x7f070080;
    public static int betpawa = 0x7f070081;
    public static int betpawa_clean = 0x7f070082;
    public static int betting_sites_header = 0x7f070083;
    public static int betway = 0x7f070084;
    public static int betway_clean = 0x7f070085;
    public static int castle = 0x7f07008e;
    public static int connectvpn = 0x7f07008f;
    public static int curved_background = 0x7f070090;
    public static int cv666 = 0x7f070091;
    public static int ebet = 0x7f070097;
    public static int eleohant = 0x7f070098;
    public static int fire85_logo = 0x7f070099;
    public static int glow_border = 0x7f07009a;
    public static int glow_card = 0x7f07009b;
    public static int glow_pulse = 0x7f07009c;
    public static int hacker_bg = 0x7f07009d;
    public static int holly = 0x7f07009e;
    public static int holly_clean = 0x7f07009f;
    public static int ic_header_icon = 0x7f0700a9;
    public static int ic_launcher_background = 0x7f0700ab;
    public static int ic_launcher_foreground = 0x7f0700ac;
    public static int ic_power_off = 0x7f0700b4;
    public static int ic_sec_07 = 0x7f0700b6;
    public static int ic_sec_08 = 0x7f0700b7;
    public static int ic_sec_09 = 0x7f0700b8;
    public static int ic_sec_10 = 0x7f0700b9;
    public static int img = 0x7f0700ba;
    public static int jsp = 0x7f0700bb;
    public static int jsp_clean = 0x7f0700bc;
    public static int kg99 = 0x7f0700bd;
    public static int login_aviator_header = 0x7f0700be;
    public static int logoavia = 0x7f0700bf;
    public static int logoicon_background = 0x7f0700c0;
    public static int mostbet = 0x7f0700d6;
    public static int mostbet_clean = 0x7f0700d7;
    public static int mwos = 0x7f0700fd;
    public static int onewin = 0x7f07010c;
    public static int pemer = 0x7f07010d;
    public static int ppp = 0x7f07010e;
    public static int premier = 0x7f07010f;
    public static int radar_reference = 0x7f070110;
    public static int run_algorithm_button_original = 0x7f070111;
    public static int runalgo = 0x7f070112;
    public static int spincity = 0x7f070113;
    public static int spincity_clean = 0x7f070114;
    public static int sporty = 0x7f070115;
    public static int sporty_clean = 0x7f070116;
    public static int supreme = 0x7f070117;
    public static int wsb = 0x7f07011b;
    public static int xbet = 0x7f07011c;
    public static int xbet_clean = 0x7f07011d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;
    public static int ic_launcher_round = 0x7f0d0001;
    public static int logo = 0x7f0d0002;
    public static int logoicon = 0x7f0d0003;
    public static int logoicon_foreground = 0x7f0d0004;
    public static int logoicon_round = 0x7f0d0005;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0f001c;
  }

  public static final class style {
    private style() {}

    public static int AvailableText = 0x7f10000b;
    public static int BookmakerCard = 0x7f100120;
    public static int BookmakerContent = 0x7f100121;
    public static int BookmakerLogo = 0x7f100122;
    public static int BottomNavItem = 0x7f100123;
    public static int Theme_Ivyaviator = 0x7f100230;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f120000;
    public static int data_extraction_rules = 0x7f120001;
  }
}
