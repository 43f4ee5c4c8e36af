package com.vivo.accessibility;

public final class R {

   public static final class xml {
      public static final int call_preference_settings_main = 2131886080;
      public static final int common_settings_main = 2131886081;
      public static final int hear_preference_settings_main = 2131886082;
      public static final int hear_preference_settings_main_store = 2131886083;
      public static final int introduce_command_detail = 2131886084;
      public static final int introduce_score_detail = 2131886085;
      public static final int introduce_settings = 2131886086;
      public static final int keyguard_shortcut_manifest = 2131886087;
      public static final int music_settings = 2131886088;
      public static final int network_security_config = 2131886089;
      public static final int torviria_vbadage_drawable_default_rom13_5 = 2131886090;
      public static final int torviria_vbadage_drawable_type_icon_num_16dp_rom13_5 = 2131886091;
      public static final int torviria_vbadage_drawable_type_icon_num_18dp_rom13_5 = 2131886092;
      public static final int torviria_vbadage_drawable_type_important_rom13_5 = 2131886093;
      public static final int torviria_vbadage_drawable_type_normal_rom13_5 = 2131886094;
      public static final int read_mode_settings = 2131886095;
      public static final int standalone_badge = 2131886096;
      public static final int standalone_badge_gravity_bottom_end = 2131886097;
      public static final int standalone_badge_gravity_bottom_start = 2131886098;
      public static final int standalone_badge_gravity_top_start = 2131886099;
      public static final int standalone_badge_offset = 2131886100;
      public static final int upgrade_file_paths = 2131886101;
      public static final int vivo_crash_file_paths = 2131886102;

      private xml() {
      }
   }
}
