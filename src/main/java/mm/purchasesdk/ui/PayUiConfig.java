/*
 * Holds the fixed UI values (user-facing text, ARGB colour ints, sizes, timeouts and asset paths
 * under one image folder) plus mutable static layout numbers and image paths that the static
 * initializer fills in. Image paths are built by putting imageBasePath in front of a decoded name.
 * applyUpdatedImageBase can point that base at a per-version folder under the app's files
 * directory and then calls rebuildImagePaths, so the dependent paths follow it.
 * resetLayoutDefaults restores part of the layout numbers, two lookups test membership in the
 * pending and loaded image lists, and native methods take and return bitmaps, display metrics and
 * numbers.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.bangcle.andjni.JniLib;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.core.autoupdate.manager.UpdateManager;
import mm.purchasesdk.core.codec.TextCodec;
import mm.purchasesdk.core.env.SdkEnv;
import mm.purchasesdk.core.utils.LogUtil;
import mm.purchasesdk.core.utils.StringCodec;

/**
 * Every member is static, so a value assigned anywhere is seen by all callers in the process and
 * stays until the process ends or code reassigns it.
 */
public class PayUiConfig
{
  /**
   * The PROMPT_TEXT_nn fields, like every static final String here with a literal value, are
   * compile-time constants that Java copies into each class reading them, so editing one needs
   * every reader recompiled before the change shows.
   */
  public static final String PROMPT_TEXT_01 = "";
  /**
   * Holds Chinese text written as Unicode escapes, including a run of trailing spaces;
   * LABEL_SMALL_PAY_NO_PWD_2 holds the identical text, so trimming or editing one makes the two
   * differ on screen.
   */
  public static final String LABEL_SMALL_PAY_NO_PWD = "\u5c0f\u989d\u514d\u5bc6\u652f\u4ed8\uff1a        ";
  public static final String PROMPT_TEXT_02 = "";
  public static final String PROMPT_TEXT_03 = "";
  public static final String PROMPT_TEXT_04 = "";
  /**
   * TIMEOUT_MS and TIMEOUT_MS_2 to _5 hold 19000, 15000, 34000, 800 and 28000; the suffix numbers
   * do not follow size, and _4 is the smallest.
   */
  public static final int TIMEOUT_MS = 19000;
  public static final String PROMPT_TEXT_05 = "";
  /**
   * Colour ints are ARGB packed into a signed int, so opaque colours are negative: -6973801 in
   * two's complement is 0xFF959697, alpha 0xFF, red 0x95, green 0x96, blue 0x97, which matches the
   * name.
   */
  public static final int COLOR_959697 = -6973801;
  public static final String CONTENT_MARGIN_PROGRESS = "AUTOUPDATE_CONTENT_TOPBOTTOM_MAGRIN_PROGRESS";
  public static final String TITLE_PHONE_BILL_PAY = "\u624b\u673a\u8bdd\u8d39\u652f\u4ed8";
  public static final String HINT_DEVICE_AUTH = "\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a\u53f7,\u77ed\u4fe1\u9a8c\u8bc1\u7801,\u7528\u4ee5\u53d6\u5f97\u8bbe\u5907\u6388\u6743";
  public static final String CONTENT_MARGIN_NO_PROGRESS = "AUTOUPDATE_CONTENT_TOPBOTTOM_MAGRIN_NO_PROGRESS";
  public static final String PROMPT_TEXT_06 = "";
  public static final String PROMPT_TEXT_07 = "";
  public static final String MSG_SMALL_PAY_NO_PWD = "\u4f7f\u7528\u5c0f\u989d\u514d\u5bc6\u652f\u4ed8\uff0c\u5f53\u65e5\u7d2f\u79ef\u4ea4\u6613\u989d\u226410\uff0c\u65e0\u9700\u8f93\u5165\u652f\u4ed8\u5bc6\u7801\u3002";
  /**
   * FLAG_ONE_1 and FLAG_ONE_2 are both 1, so code comparing against either behaves the same.
   */
  public static final int FLAG_ONE_1 = 1;
  public static final String PROMPT_TEXT_08 = "";
  public static final String PROMPT_TEXT_09 = "";
  /**
   * The IMAGE_* constants spell out the whole asset path literally instead of building it from
   * IMAGE_PATH_PREFIX or imageBasePath, so they keep this folder even after applyUpdatedImageBase
   * moves the base.
   */
  public static final String IMAGE_ICON_WARN = "mmiap/image/vertical/unipay_mm_warn.png";
  public static final String PROMPT_TEXT_10 = "";
  public static final String MSG_WELCOME_SMS = "\u6b22\u8fce\u60a8\u4f7f\u7528\u793a\u4f8b\u516c\u53f8\u624b\u673a\u8bdd\u8d39\u652f\u4ed8\u529f\u80fd\uff0c\u652f\u4ed8\u6210\u529f\u540e\u7cfb\u7edf\u4f1a\u5411\u60a8\u53d1\u9001\u63d0\u793a\u77ed\u4fe1\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536.";
  /**
   * Names ending in .9.png are Android nine-patch images, which stretch only in their marked
   * regions and so fit backgrounds whose size varies.
   */
  public static final String IMAGE_BG_DISABLE_BUTTON = "mmiap/image/vertical/unipay_mm_disbtnbg.9.png";
  public static final String PROMPT_TEXT_11 = "";
  public static final String PROMPT_TEXT_12 = "";
  /**
   * -1710361 is 0xFFE5E6E7 in two's complement: opaque, with the three channel bytes named in the
   * field.
   */
  public static final int COLOR_E5E6E7 = -1710361;
  public static final String PROMPT_TEXT_13 = "";
  public static final String PROMPT_TEXT_14 = "";
  /**
   * SIZE_10_1 to SIZE_10_6 all hold 10, and SIZE_5_1/SIZE_5_2 and SIZE_60_1/SIZE_60_2 are pairs of
   * equal values, so changing one leaves its twins as they were.
   */
  public static final int SIZE_10_1 = 10;
  public static final String PROMPT_TEXT_15 = "";
  public static final String IMAGE_BG_INPUT_BUTTON = "mmiap/image/vertical/unipay_mm_inputbtnbg.9.png";
  public static final int FLAG_36864 = 36864;
  public static final String PROMPT_TEXT_16 = "";
  public static final int COLOR_F67600 = -625152;
  public static final String PROMPT_TEXT_17 = "";
  public static final String MSG_PWD_SET_NOW = "\u5f00\u542f\u652f\u4ed8\u5bc6\u7801\u529f\u80fd\u540e\uff0c\u5fc5\u987b\u5373\u523b\u8fdb\u884c\u8bbe\u7f6e\u3002";
  public static final String PROMPT_TEXT_18 = "";
  public static final String PROMPT_TEXT_19 = "";
  public static final String HINT_INPUT_PHONE = "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801";
  public static final String MSG_ALREADY_BOUGHT = "\u4f60\u5df2\u7ecf\u8d2d\u4e70\u4e86\u6b64\u5546\u54c1\uff0c\u8bf7\u7ee7\u7eed\u4f7f\u7528";
  public static final String MSG_USE_OLD_PWD_MODIFY = "\u4f7f\u7528\u539f\u5bc6\u7801\u8fdb\u884c\u4fee\u6539";
  public static final String LABEL_SMALL_PAY_NO_PWD_2 = "\u5c0f\u989d\u514d\u5bc6\u652f\u4ed8\uff1a        ";
  public static final String PROMPT_TEXT_20 = "";
  public static final int SIZE_10_2 = 10;
  /**
   * COLOR_BLACK_1 to _3 all hold -16777216, which is 0xFF000000, opaque black and the same value
   * as android.graphics.Color.BLACK.
   */
  public static final int COLOR_BLACK_1 = -16777216;
  public static final String IMAGE_BG_THIN_BUTTON_HIGH = "mmiap/image/vertical/unipay_mm_thinbtnbg_high.9.png";
  public static final int SIZE_5_1 = 5;
  public static final String MSG_SAFETY_INFO = "\u4fdd\u62a4\u95ee\u9898\u548c\u7b54\u6848\u662f\u652f\u4ed8\u8d26\u53f7\u91cd\u8981\u7684\u5b89\u5168\u4fe1\u606f\uff0c\u8bf7\u59a5\u5584\u4fdd\u7ba1\u3002";
  public static final String IMAGE_BG_TIPS_HEAD_LAND = "mmiap/image/vertical/unipay_mm_tips_head_land.9.png";
  public static final String PROMPT_TEXT_21 = "";
  public static final String PROMPT_TEXT_22 = "";
  public static final int COLOR_0219CA = -16639542;
  public static final int SIZE_60_1 = 60;
  public static final String IMAGE_BG_INPUT_DISABLED = "mmiap/image/vertical/unipay_mm_inputbg_normal_dis.9.png";
  public static final String PROMPT_TEXT_23 = "";
  /**
   * layoutInt01, layoutInt02, layoutInt03 and layoutFloat01 get no value in the static
   * initializer, so they start at Java's defaults of 0 and 0.0f until other code assigns them.
   */
  public static int layoutInt01;
  public static final String PROMPT_TEXT_24 = "";
  public static final String PROMPT_TEXT_25 = "";
  public static final String IMAGE_ICON_CLOSE = "mmiap/image/vertical/unipay_mm_iconclose.png";
  public static final String PROMPT_TEXT_26 = "";
  public static final String PROMPT_TEXT_27 = "";
  public static final String PROMPT_TEXT_28 = "";
  public static final int SIZE_5_2 = 5;
  public static final String PROMPT_TEXT_29 = "";
  public static final String PROMPT_TEXT_30 = "";
  public static final String PROMPT_TEXT_31 = "";
  public static final int COUNT_TWO = 2;
  public static final int COLOR_888888 = -7829368;
  public static final int SIZE_80 = 80;
  public static final int SIZE_70 = 70;
  public static final String PROMPT_TEXT_32 = "";
  public static final String PROMPT_TEXT_33 = "";
  public static final String PROMPT_TEXT_34 = "";
  public static final String PROMPT_TEXT_35 = "";
  public static final String PROMPT_TEXT_36 = "";
  public static final String TITLE_MONTHLY_SERVICE_AGREEMENT = "\u793a\u4f8b\u516c\u53f8\u5305\u6708\u670d\u52a1\u534f\u8bae";
  public static final String PROMPT_TEXT_37 = "";
  public static int layoutInt02;
  public static final String HINT_INPUT_PHONE_COLON = "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801:";
  public static final int COLOR_BLACK_2 = -16777216;
  public static final String PROMPT_TEXT_38 = "";
  public static float layoutFloat01;
  public static final int TIMEOUT_MS_5 = 28000;
  public static final String PROMPT_TEXT_39 = "";
  public static final String PROMPT_TEXT_40 = "";
  public static final String PROMPT_TEXT_41 = "";
  public static final int COLOR_0B53B8 = -16034888;
  public static final int SIZE_16 = 16;
  public static final String MSG_UNICOM_NOTICE = "\u5c0a\u656c\u7684\u7528\u6237\uff0c\u6b22\u8fce\u4f7f\u7528\u4e2d\u56fd\u8054\u901a\u624b\u673a\u8bdd\u8d39\u652f\u4ed8\uff0c\u60a8\u7684\u652f\u4ed8\u8bf7\u6c42\u5c06\u901a\u8fc7\u77ed\u4fe1\u52a0\u5bc6\u65b9\u5f0f\u53d1\u9001\u7ed9\u4e2d\u56fd\u8054\u901a\u652f\u4ed8\u7cfb\u7edf\u3002\u652f\u4ed8\u6210\u529f\u540e\uff0c\u60a8\u53ef\u62e8\u625310010\u67e5\u8be2\u8d2d\u4e70\u8bb0\u5f55\u3002";
  public static final String PROMPT_TEXT_42 = "";
  public static final String IMAGE_BG_LOGIN = "mmiap/image/vertical/unipay_mm_loginbg.9.png";
  /**
   * SCALE_TWO is a float, so an int multiplied by it yields a float and needs a cast before use as
   * an int pixel count.
   */
  public static final float SCALE_TWO = 2.0F;
  public static final String IMAGE_BG_BIG_CONT_LAND = "mmiap/image/vertical/unipay_mm_bigbg_cont_land.9.png";
  public static final String PROMPT_TEXT_43 = "";
  public static final String PROMPT_TEXT_44 = "";
  public static final String PROMPT_TEXT_45 = "";
  /**
   * -65536 is 0xFFFF0000, opaque red, the same value as android.graphics.Color.RED.
   */
  public static final int COLOR_RED = -65536;
  public static final String PROMPT_TEXT_46 = "";
  public static final int TIMEOUT_MS_4 = 800;
  public static final int TIMEOUT_MS_2 = 15000;
  public static final int SIZE_10_3 = 10;
  public static final String IMAGE_BG_INPUT_HIGH = "mmiap/image/vertical/unipay_mm_inputbg_normal_high.9.png";
  public static final int COLOR_6D6D6D = -9605779;
  public static final String PROMPT_TEXT_47 = "";
  /**
   * COLOR_WHITE_1 to _4 hold -1, which is 0xFFFFFFFF, opaque white.
   */
  public static final int COLOR_WHITE_1 = -1;
  public static final String PROMPT_TEXT_48 = "";
  public static final int COLOR_338AEC = -13399316;
  public static final String MSG_YOU_CAN_ALSO_CHOOSE = "\u60a8\u8fd8\u53ef\u4ee5\u9009\u62e9\uff1a";
  public static final String PROMPT_TEXT_49 = "";
  public static final int SIZE_6 = 6;
  public static final String TITLE_SMALL_PAY_NO_PWD = "\u5c0f\u989d\u514d\u5bc6\u652f\u4ed8";
  /**
   * CONTENT_MARGIN and the other AUTOUPDATE_* fields hold name strings, not measurements; their
   * values are text identifiers, and reading one never yields a number.
   */
  public static final String CONTENT_MARGIN = "AUTOUPDATE_CONTENT_LEFTRIGHT_MAGRIN";
  public static final String PROMPT_TEXT_50 = "";
  public static final int COLOR_313131 = -13553359;
  public static final int COLOR_57964A = -11037110;
  public static final String PROMPT_TEXT_51 = "";
  public static final String PROMPT_TEXT_52 = "";
  public static final int COLOR_WHITE_2 = -1;
  public static final String MSG_SAFETY_NOTICE = "    \u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u597d\u3002\u7531\u4e8e\u8be5\u5e94\u7528\u4e2d\u542b\u6709\u6536\u8d39\u5185\u5bb9\uff0c\u4e3a\u4e86\u60a8\u7684\u4e2a\u4eba\u8d26\u53f7\u8d22\u4ea7\u5b89\u5168\uff0c\u907f\u514d\u7531\u4ed6\u4eba\uff08\u4f8b\u5982\u5c0f\u5b69\uff09\u8bef \u64cd\u4f5c\u9020\u6210\u8d22\u4ea7\u635f\u5931\u60c5\u51b5\u7684\u53d1\u751f\uff0c\u8bf7\u60a8\u63d0\u9ad8\u5b89\u5168\u9632\u8303\u610f\u8bc6\uff0c\u52ff\u5c06\u624b\u673a\u968f\u610f\u4ea4\u7ed9\u4ed6\u4eba\u4f7f\u7528\u3002";
  public static final int COLOR_F58510 = -686832;
  public static final String MSG_PROCESSING = "\u6b63\u5728\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u5019\u2026";
  public static final String MSG_TIMEOUT = "\u8fde\u63a5\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5";
  public static final String PROMPT_TEXT_53 = "";
  public static final String PROMPT_TEXT_54 = "";
  public static final int SIZE_60_2 = 60;
  public static final String MSG_BANK_SUPPORT = "\u94f6\u8054\u652f\u6301150\u591a\u5bb6\u94f6\u884c\u53ca\u91d1\u878d\u673a\u6784";
  public static final int COLOR_B83B3B = -4703429;
  public static final String MSG_BANK_CARD_NO_LOGIN = "\u652f\u6301\u94f6\u884c\u5361\u652f\u4ed8\uff0c\u65e0\u9700\u767b\u5f55";
  public static final String PROMPT_TEXT_55 = "";
  public static final String IMAGE_BG_DASH_BORDER = "mmiap/image/vertical/unipay_mm_dashborder.9.png";
  public static final float SIZE_20_FLOAT = 20.0F;
  public static final int SIZE_10_4 = 10;
  public static final int SIZE_40 = 40;
  public static final String TITLE_UNION_PAY = "\u94f6\u8054\u624b\u673a\u652f\u4ed8";
  public static final int COLOR_WHITE_3 = -1;
  public static final int COLOR_115BE4_1 = -15639580;
  public static final String IMAGE_BG_THIN_BUTTON = "mmiap/image/vertical/unipay_mm_thinbtnbg.9.png";
  public static final String IMAGE_BG_INPUT_NORMAL = "mmiap/image/vertical/unipay_mm_inputbg_normal.9.png";
  /**
   * Tag passed to LogUtil.log when applyUpdatedImageBase reports a new base path.
   */
  private static final String TAG = "UIConfig";
  /**
   * Starting value of imageBasePath; this constant itself never changes when applyUpdatedImageBase
   * reassigns imageBasePath.
   */
  public static final String IMAGE_PATH_PREFIX = "mmiap/image/vertical/";
  public static final String PROMPT_TEXT_56 = "";
  public static final String IMAGE_ICON_DELETE = "mmiap/image/vertical/unipay_mm_del.png";
  public static final int COLOR_BLACK_3 = -16777216;
  public static final String PROMPT_TEXT_57 = "";
  public static final String PROMPT_TEXT_58 = "";
  public static final String PROMPT_TEXT_59 = "";
  public static final String PROMPT_TEXT_60 = "";
  public static final String PROMPT_TEXT_61 = "";
  public static final String PROMPT_TEXT_62 = "";
  public static final String IMAGE_BG_TIPS_CONT = "mmiap/image/vertical/unipay_mm_tipsbg_cont.9.png";
  public static final String MSG_TELECOM_NOTICE = "\u5c0a\u656c\u7684\u7528\u6237\uff0c\u6b22\u8fce\u4f7f\u7528\u4e2d\u56fd\u7535\u4fe1\u624b\u673a\u8bdd\u8d39\u652f\u4ed8\uff0c\u60a8\u7684\u652f\u4ed8\u8bf7\u6c42\u5c06\u901a\u8fc7\u77ed\u4fe1\u52a0\u5bc6\u65b9\u5f0f\u53d1\u9001\u7ed9\u4e2d\u56fd\u7535\u4fe1\u652f\u4ed8\u7cfb\u7edf\u3002\u652f\u4ed8\u6210\u529f\u540e\uff0c\u60a8\u53ef\u62e8\u625310000\u67e5\u8be2\u8d2d\u4e70\u8bb0\u5f55\u3002";
  public static final String PROMPT_TEXT_63 = "";
  public static final String LABEL_READ_AND_AGREE = "\u5df2\u9605\u8bfb\u5e76\u540c\u610f";
  public static final String PROMPT_TEXT_64 = "";
  public static final int SIZE_10_5 = 10;
  public static final String PROMPT_TEXT_65 = "";
  public static final String IMAGE_BG_BIG_CONT = "mmiap/image/vertical/unipay_mm_bigbg_cont.9.png";
  public static final String PROMPT_TEXT_66 = "";
  public static final String PROMPT_TEXT_67 = "";
  public static final int COLOR_F8F9FA = -460294;
  public static final int SIZE_10_6 = 10;
  public static final String PROMPT_TEXT_68 = "";
  public static final String PROMPT_TEXT_69 = "";
  public static final String PROMPT_TEXT_70 = "";
  public static final String DIALOG_MARGIN = "AUTOUPDATE_DIALOG_TOPBOTTOM_MAGRIN";
  public static final String MSG_SEND_SUCCESS = "\u652f\u4ed8\u8bf7\u6c42\u53d1\u9001\u6210\u529f";
  public static final String MSG_ALREADY_BOUGHT_NOTICE = "\u8be5\u624b\u673a\u53f7\u5df2\u8d2d\u4e70\u8fc7\u6b64\u5546\u54c1,\u53ef\u4ee5\u7ee7\u7eed\u4f7f\u7528,\u5982\u679c\u8fd9\u4e0d\u662f\u4f60\u7684\u624b\u673a\u53f7,\u8bf7\u66f4\u6539.";
  public static final String PROMPT_TEXT_71 = "";
  public static final String IMAGE_BG_EM_BUTTON_HIGH = "mmiap/image/vertical/unipay_mm_embtnbg_high.9.png";
  public static int layoutInt03;
  public static final int COLOR_WHITE_4 = -1;
  public static final String PROMPT_TEXT_72 = "";
  public static final String PROMPT_TEXT_73 = "";
  public static final int COLOR_115BE4_2 = -15639580;
  public static final String PROMPT_TEXT_74 = "";
  public static final String PROMPT_TEXT_75 = "";
  public static final int FLAG_ONE_2 = 1;
  public static final String CONTENT_TEXTSIZE = "AUTOUPDATE_CONTENT_TEXTSIZE";
  public static final String IMAGE_BG_EM_BUTTON = "mmiap/image/vertical/unipay_mm_embtnbg.9.png";
  public static final String IMAGE_BG_TIPS_HEAD = "mmiap/image/vertical/unipay_mm_tips_head.9.png";
  public static final String PROMPT_TEXT_76 = "";
  public static final String PROMPT_TEXT_77 = "";
  public static final String PROMPT_TEXT_78 = "";
  public static final String DIALOG_LINESIZE = "AUTOUPDATE_DIALOG_LINESIZE";
  public static final int SIZE_480 = 480;
  public static final String IMAGE_BG_INPUT_BUTTON_HIGH = "mmiap/image/vertical/unipay_mm_inputbtnbg_high.9.png";
  public static final String PROMPT_TEXT_79 = "";
  public static final String PROMPT_TEXT_80 = "";
  public static final String IMAGE_ICON_LOAD = "mmiap/image/vertical/unipay_mm_load.png";
  public static final String PROMPT_TEXT_81 = "";
  public static final String TITLE_TEXTSIZE = "AUTOUPDATE_TITLE_TEXTSIZE";
  /**
   * The only colour held as a "#rrggbb" string rather than an int;
   * android.graphics.Color.parseColor would turn it into the opaque int 0xFFDBDEE1.
   */
  public static final String COLOR_HEX_DBDEE1 = "#dbdee1";
  public static final String PROMPT_TEXT_82 = "";
  public static final String PROMPT_TEXT_83 = "";
  public static final String PROMPT_TEXT_84 = "";
  public static final String PROMPT_TEXT_85 = "";
  public static final String LABEL_COPYRIGHT = "\u7248\u6743\u6240\u6709 \u793a\u4f8b\u516c\u53f8";
  public static final String IMAGE_BG_INPUT_BUTTON_DIS = "mmiap/image/vertical/unipay_mm_inputbtnbg_dis.9.png";
  public static final String PROMPT_TEXT_86 = "";
  public static final String PROMPT_TEXT_87 = "";
  public static final int TIMEOUT_MS_3 = 34000;
  public static final String MSG_FINGERPRINT_PENDING = "\u6307\u7eb9\u6b63\u5728\u83b7\u53d6\u4e2d,\u8bf7\u7a0d\u540e\u518d\u8bd5";
  public static final String IMAGE_BG_TIPS_THIN = "mmiap/image/vertical/unipay_mm_tipsbg_thin.9.png";
  public static final String PROMPT_TEXT_88 = "";
  public static int layoutInt04;
  public static int layoutInt05;
  public static int layoutInt06;
  public static int layoutInt07;
  public static int layoutInt08;
  public static int layoutInt09;
  public static int layoutInt10;
  public static int layoutInt11;
  public static int layoutInt12;
  public static int layoutInt13;
  public static int layoutInt14;
  public static int layoutInt15;
  public static float layoutFloat02;
  public static float layoutFloat03;
  /**
   * Boxed Boolean: reading it where a boolean is expected unboxes it, and that throws
   * NullPointerException if anyone has assigned null.
   */
  public static Boolean layoutFlag;
  /**
   * scaleFactor1 to scaleFactor4 start at 1.0F, the value that leaves a product unchanged;
   * resetLayoutDefaults restores only scaleFactor2 and scaleFactor4.
   */
  public static float scaleFactor1;
  public static float scaleFactor2;
  public static float scaleFactor3;
  public static int layoutInt16;
  public static float scaleFactor4;
  /**
   * Prefix every imagePathNN is built from; assigning it alone does not change those paths, and
   * rebuildImagePaths must run after it, as applyUpdatedImageBase does.
   */
  public static String imageBasePath;
  public static String imagePath01;
  public static String imagePath02;
  public static String imagePath03;
  /**
   * Fixed literal outside the image folder, so it ignores imageBasePath; rebuildImagePaths sets it
   * back to the same literal.
   */
  public static String logoPath;
  public static String imagePath04;
  public static String imagePath05;
  public static String imagePath06;
  public static String imagePath07;
  public static String imagePath08;
  public static String imagePath09;
  public static String imagePath10;
  public static String imagePath11;
  public static String imagePath12;
  public static String imagePath13;
  public static String imagePath14;
  public static String imagePath15;
  public static String imagePath16;
  public static String imagePath17;
  public static String imagePath18;
  public static String imagePath19;
  public static String imagePath20;
  public static String imagePath21;
  public static String imagePath22;
  public static String imagePath23;
  public static String imagePath24;
  public static String imagePath25;
  public static String imagePath26;
  public static String imagePath27;
  public static String imagePath28;
  public static String imagePath29;
  public static String imagePath30;
  public static String imagePath31;
  public static String imagePath32;
  public static String imagePath33;
  public static String imagePath34;
  public static String imagePath35;
  public static String imagePath36;
  public static String imagePath37;
  public static String imagePath38;
  public static String imagePath39;
  /**
   * The key* fields and the USERAUTH_* fields are non-final, so unlike the constants above they
   * are read at run time and a reassignment is seen by every caller.
   */
  public static String keyMarginTopBottom;
  public static String keyLeftMargin3;
  public static String keyLeftMargin5;
  public static String keyLeftMargin10;
  public static String keyLeftMargin20;
  public static String keyLoadingDialogTextSize;
  public static String keyHeadTipsProductSize;
  public static String keyHeadTipsSmsPaySize;
  public static String keyInputBoxSize;
  public static String keyProductInfoTipsTextSize;
  public static String keyHorizontalPerPriceDesSize;
  public static String keyVerticalHeadMarginTbSize;
  public static String keyContentPaddingLrSize;
  public static String keyContentPaddingTbSize;
  /**
   * textSize01 to textSize14 (floats) and layoutInt17 to layoutInt25 (ints) get their starting
   * values in the static initializer; only some of them are restored by resetLayoutDefaults.
   */
  public static float textSize01;
  public static int layoutInt17;
  public static int layoutInt18;
  public static int layoutInt19;
  public static float textSize02;
  public static float textSize03;
  public static float textSize04;
  public static float textSize05;
  public static String USERAUTH_BACK_TEXT_SIZE;
  public static String USERAUTH_TITLE_TEXT_SIZE;
  public static String USERAUTH_BTN_TEXT_SIZE;
  public static String USERAUTH_DES_TITLE_TEXT_SIZE;
  public static String USERAUTH_DES_CONTENT_TEXT_SIZE;
  /**
   * These final fields are assigned once in the static initializer from the base path as it stands
   * at class load; rebuildImagePaths does not touch them, so they keep the original prefix after
   * applyUpdatedImageBase switches folders.
   */
  public static final String BUILTIN_IMAGE_PATH_1;
  public static final String BUILTIN_IMAGE_PATH_2;
  public static final String BUILTIN_IMAGE_PATH_3;
  public static final String BUILTIN_IMAGE_PATH_4;
  public static int layoutInt20;
  public static int layoutInt21;
  public static int layoutInt22;
  public static int layoutInt23;
  public static int layoutInt24;
  public static int layoutInt25;
  public static float textSize06;
  public static float textSize07;
  public static float textSize08;
  public static float textSize09;
  public static float textSize10;
  public static float textSize11;
  public static float textSize12;
  public static float textSize13;
  public static float textSize14;
  /**
   * bitmapCache, pendingImages, loadedImages and floatCache are plain HashMap and ArrayList
   * instances with no synchronization, so use from several threads at once needs outside locking.
   */
  private static HashMap<String, Bitmap> bitmapCache;
  private static ArrayList<String> pendingImages;
  private static ArrayList<String> loadedImages;
  private static Map<String, Float> floatCache;

  /**
   * Runs once, when the class is first initialized; the order matters because imageBasePath is set
   * before any path is built from it, and the four collections are created last, so they are still
   * null while earlier statements run.
   */
  static
  {
    // Registers the native implementations of this class.
    JniLib.a(PayUiConfig.class, 131);
    // Starting layout values; resetLayoutDefaults does not touch layoutInt04 to layoutInt15,
    // layoutFloat02 or layoutFloat03, so these keep whatever was last assigned.
    layoutInt04 = 20;
    layoutInt05 = 80;
    layoutInt06 = 55;
    layoutInt07 = 480;
    layoutInt08 = 800;
    layoutInt09 = 0;
    layoutInt10 = 0;
    layoutInt11 = 280;
    layoutInt12 = 20;
    layoutInt13 = 5;
    layoutInt14 = 5;
    layoutInt15 = 15;
    layoutFloat02 = 40.0F;
    layoutFloat03 = 80.0F;
    layoutFlag = false;
    scaleFactor1 = 1.0F;
    scaleFactor2 = 1.0F;
    scaleFactor3 = 1.0F;
    layoutInt16 = 10;
    scaleFactor4 = 1.0F;
    // Must come before the path builders below, which read it; if it came later,
    // StringBuilder.insert(0, null) would put the four letters "null" in front of every path.
    imageBasePath = IMAGE_PATH_PREFIX;
    // Inserting the base at index 0 of an empty builder and then appending the decoded name gives
    // base followed by name, the same as append(base).append(name); the paths below use TextCodec
    // and StringCodec in turn.
    imagePath01 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath02 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath03 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    // A literal path that ignores imageBasePath, unlike its neighbours.
    logoPath = "mmiap/01/logo1.png";
    imagePath04 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath05 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath06 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath07 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath08 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath09 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath10 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath11 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath12 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath13 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath14 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath15 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath16 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath17 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath18 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath19 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath20 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath21 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath22 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath23 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath24 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath25 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath26 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath27 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath28 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath29 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath30 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath31 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath32 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath33 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath34 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath35 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath36 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath37 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath38 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath39 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    // Key strings assigned at load; because these fields are not final they can be reassigned
    // later, and readers then see the new value.
    keyMarginTopBottom = "AUTOUPDATE_MARGIN_TOPBOTTOM";
    keyLeftMargin3 = "LEFT_MARGIN_SIZE_3";
    keyLeftMargin5 = "LEFT_MARGIN_SIZE_5";
    keyLeftMargin10 = "LEFT_MARGIN_SIZE_10";
    keyLeftMargin20 = "LEFT_MARGIN_SIZE_20";
    keyLoadingDialogTextSize = "TC_LOADING_DIALOG_TEXTSIZE";
    keyHeadTipsProductSize = "TC_HEAD_TIPS_PRODUCT_SIZE";
    keyHeadTipsSmsPaySize = "TC_HEAD_TIPS_SMSPAY_SIZE";
    keyInputBoxSize = "TC_INPUT_BOX_SIZE";
    keyProductInfoTipsTextSize = "TC_PRODUCT_INFO_TIPS_TEXT_SIZE";
    keyHorizontalPerPriceDesSize = "TC_HRIZONTAL_PERPRICE_DES_SIZE";
    keyVerticalHeadMarginTbSize = "TC_VIRTICAL_HEAD_MARGIN_TB_SIZE";
    keyContentPaddingLrSize = "TC_CONTENT_PADDING_LR_SIZE";
    keyContentPaddingTbSize = "TC_CONTENT_PADDING_TB_SIZE";
    // Starting sizes: textSize03, textSize04 and textSize05 begin at 16, 18 and 20, while
    // resetLayoutDefaults sets them to 15, 16 and 18, so their values after a reset differ from
    // those at load.
    textSize01 = 16.0F;
    layoutInt17 = 20;
    layoutInt18 = 10;
    layoutInt19 = 10;
    textSize02 = 14.0F;
    textSize03 = 16.0F;
    textSize04 = 18.0F;
    textSize05 = 20.0F;
    USERAUTH_BACK_TEXT_SIZE = "UI_USERAUTH_BACK_TEXT_SIZE";
    USERAUTH_TITLE_TEXT_SIZE = "UI_USERAUTH_TITLE_TEXT_SIZE";
    USERAUTH_BTN_TEXT_SIZE = "UI_USERAUTH_BTN_TEXT_SIZE";
    USERAUTH_DES_TITLE_TEXT_SIZE = "UI_USERAUTH_DES_TITLE_TEXT_SIZE";
    USERAUTH_DES_CONTENT_TEXT_SIZE = "UI_USERAUTH_DES_CONTENT_TEXT_SIZE";
    // Java requires a final static field to be assigned exactly once in the initializer; each of
    // the four is built here from the load-time base.
    BUILTIN_IMAGE_PATH_1 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    BUILTIN_IMAGE_PATH_2 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    BUILTIN_IMAGE_PATH_3 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    BUILTIN_IMAGE_PATH_4 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    // More starting sizes; no method here restores layoutInt20 to layoutInt25 or textSize06 to
    // textSize14.
    layoutInt20 = 5;
    layoutInt21 = 10;
    layoutInt22 = 30;
    layoutInt23 = 20;
    layoutInt24 = 5;
    layoutInt25 = 240;
    textSize06 = 12.0F;
    textSize07 = 15.0F;
    textSize08 = 17.0F;
    textSize09 = 12.0F;
    textSize10 = 14.0F;
    textSize11 = 20.0F;
    textSize12 = 20.0F;
    textSize13 = 15.0F;
    textSize14 = 14.0F;
    // Created last, so each collection starts empty, and no earlier statement in this block may
    // use them.
    bitmapCache = new HashMap<>();
    pendingImages = new ArrayList<>();
    loadedImages = new ArrayList<>();
    floatCache = new HashMap<>();
  }

  // Rebuilds the image paths from the current base path.
  private static void rebuildImagePaths()
  {
    // Each path is built the same way as at load, base first and then a decoded name; a new
    // imagePath field must be added both here and in the static initializer, or after a base
    // switch it keeps the old prefix.
    imagePath01 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath02 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath03 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    // Set back to the same literal, so the logo never moves with imageBasePath.
    logoPath = "mmiap/01/logo1.png";
    imagePath04 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath05 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath06 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath07 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath08 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath09 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath10 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath11 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath12 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath13 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath14 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath15 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath16 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath17 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath18 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath19 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath20 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath21 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath22 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath23 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath24 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath25 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath26 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath27 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath28 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath29 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath30 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath31 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath32 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath33 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath34 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath35 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath36 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath37 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
    imagePath38 = new StringBuilder().insert(0, imageBasePath)
        .append(TextCodec.decode("")).toString();
    imagePath39 = new StringBuilder().insert(0, imageBasePath)
        .append(StringCodec.decode("")).toString();
  }

  // Switches the image base path to an auto-updated resource folder when one is installed.
  private static void applyUpdatedImageBase(Context context)
  {
    // Acts only when SdkEnv.getMode() differs from SdkEnv.DEFAULT_MODE, ignoring case; getMode()
    // must not return null, because equalsIgnoreCase is called on its result.
    if (!SdkEnv.getMode().equalsIgnoreCase(SdkEnv.DEFAULT_MODE))
    {
      // getVersionDirName is called twice, once for the null test and once to build the path; a
      // null result leaves every path unchanged.
      UpdateManager updateManager = UpdateManager.getInstance();
      if (updateManager.getVersionDirName(context) != null)
      {
        // The path is the files directory, a separator, a fixed folder name, another separator and
        // the version folder; for example, files dir /data/data/app/files and version v3 give
        // /data/data/app/files/, then the fixed folder, then /v3.
        String updateDir = new StringBuilder().insert(0, context.getFilesDir().getPath()).append(File.separator)
            .append("aspirever").append(File.separator).append(updateManager.getVersionDirName(context)).toString();
        // Only existence is checked; if the folder is absent, imageBasePath keeps its previous
        // value and no path is rebuilt.
        if (new File(updateDir).exists())
        {
          // The new base is the update folder followed by a decoded suffix; the IMAGE_* constants
          // and BUILTIN_IMAGE_PATH_n fields keep the old prefix.
          imageBasePath = new StringBuilder().insert(0, updateDir)
              .append(StringCodec.decode(""))
              .toString();
          // Logs the new base under TAG so the switch can be seen in the log.
          LogUtil.log(TAG,
              new StringBuilder()
                  .insert(0,
                      TextCodec.decode(""))
                  .append(imageBasePath).toString());
          // Must follow the base change, since the paths read imageBasePath when they are built;
          // called earlier, they would keep the previous base.
          rebuildImagePaths();
        }
      }
    }
  }

  /**
   * Sets ten fields to fixed values; every other layout field, such as layoutInt04 to layoutInt15,
   * scaleFactor1, scaleFactor3, textSize02 and textSize06 to textSize14, keeps its current value.
   */
  private static void resetLayoutDefaults()
  {
    layoutInt19 = 10;
    layoutInt18 = 10;
    layoutInt16 = 10;
    layoutInt17 = 20;
    scaleFactor4 = 1.0F;
    scaleFactor2 = 1.0F;
    textSize01 = 16.0F;
    textSize03 = 15.0F;
    textSize04 = 16.0F;
    textSize05 = 18.0F;
  }

  /**
   * ArrayList.contains compares with equals in a linear scan, so the cost grows with the list, and
   * a null path matches only if null was added.
   */
  private static boolean containsPendingImage(String path)
  {
    return pendingImages.contains(path);
  }

  /**
   * Same check over loadedImages; the two lookups are independent, so a path may be in either
   * list, both or neither.
   */
  private static boolean containsLoadedImage(String path)
  {
    return loadedImages.contains(path);
  }

  /**
   * A native method has its body outside Java, and calling it before its native implementation is
   * linked throws UnsatisfiedLinkError; overloads of this name are told apart only by parameter
   * types.
   */
  public static native float IIIiIIiiII(Context context, float value);

  /**
   * Chosen over the float overload when the second argument is a String.
   */
  public static native Bitmap IIIiIIiiII(Context context, String path);

  /**
   * Calling IIIiIIiiII(null) is ambiguous between this Bitmap overload and the Context overload,
   * so a null argument needs a cast to compile.
   */
  public static native Bitmap IIIiIIiiII(Bitmap bitmap);

  /**
   * Takes only a path string, with no Context.
   */
  public static native Bitmap IIIiIIiiII_2(String path);

  /**
   * Single-Context void overload; shares the null ambiguity with the Bitmap overload.
   */
  public static native void IIIiIIiiII(Context context);

  /**
   * Another void method taking only a Context.
   */
  public static native void IiIIIiIiII(Context context);

  /**
   * Overloads split by argument type: an int literal picks the (Context, int) overload, which
   * returns int, so passing 10 and 10f calls different methods.
   */
  public static native float IiiiiiiiiI(Context context, float value);

  /**
   * Takes no arguments and returns an int.
   */
  public static native int IiiiiiiiiI_2();

  /**
   * Has the same parameters as the float-returning overload; it needs the _3 suffix because Java
   * cannot overload on return type alone.
   */
  public static native int IiiiiiiiiI_3(Context context, float value);

  /**
   * Selected when the second argument is an int, with no widening to float.
   */
  public static native int IiiiiiiiiI(Context context, int value);

  /**
   * Selected for a String second argument; returns an int.
   */
  public static native int IiiiiiiiiI(Context context, String name);

  /**
   * Width and height are floats, so int arguments widen to float automatically.
   */
  public static native Bitmap IiiiiiiiiI(float width, float height, Bitmap bitmap);

  /**
   * Takes a Context and a path and returns a Bitmap, like IIIiIIiiII(Context, String) but under
   * its own name.
   */
  public static native Bitmap IiiiiiiiiI_4(Context context, String path);

  /**
   * IiiiiiiiiI(null) is ambiguous between this Bitmap overload and the (Context, int) or (Context,
   * String) overloads only if two arguments are given; with one argument it resolves here.
   */
  public static native Bitmap IiiiiiiiiI(Bitmap bitmap);

  /**
   * Path-only variant with no Context, returning a Bitmap.
   */
  public static native Bitmap IiiiiiiiiI_5(String path);

  /**
   * Returns android.util.DisplayMetrics for the given Context.
   */
  public static native DisplayMetrics IiiiiiiiiI_6(Context context);

  /**
   * Takes a Context and a path and returns nothing.
   */
  public static native void IiiiiiiiiI_7(Context context, String path);

  /**
   * Void method taking only a Context.
   */
  public static native void iIiiiiIiiI(Context context);
}
