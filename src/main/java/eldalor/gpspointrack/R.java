package eldalor.gpspointrack;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int bandera=0x7f020000;
        public static final int chincheta=0x7f020001;
        public static final int compass_icon=0x7f020002;
        public static final int ic_cancel_icon=0x7f020003;
        public static final int ic_compass=0x7f020004;
        public static final int ic_compass_icon=0x7f020005;
        public static final int ic_delete_icon=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int ic_launcher_chincheta=0x7f020008;
        public static final int ic_map_icon=0x7f020009;
        public static final int ic_pencil_icon=0x7f02000a;
        public static final int ic_save_icon=0x7f02000b;
        public static final int ic_share=0x7f02000c;
        public static final int ic_tab_bandera_selected=0x7f02000d;
        public static final int ic_tab_bandera_unselected=0x7f02000e;
        public static final int ic_tab_brujula=0x7f02000f;
        public static final int ic_tab_brujula_selected=0x7f020010;
        public static final int ic_tab_brujula_unselected=0x7f020011;
        public static final int ic_tab_chincheta_selected=0x7f020012;
        public static final int ic_tab_chincheta_unselected=0x7f020013;
        public static final int ic_tab_mapa=0x7f020014;
        public static final int ic_tab_mapa_selected=0x7f020015;
        public static final int ic_tab_mapa_unselected=0x7f020016;
        public static final int ic_tab_puntos=0x7f020017;
        public static final int ic_tab_rutas=0x7f020018;
        public static final int location=0x7f020019;
        public static final int plus=0x7f02001a;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f07002a;
        public static final int about=0x7f07002d;
        public static final int aceptar=0x7f07000f;
        public static final int adView=0x7f070029;
        public static final int add=0x7f070024;
        public static final int altitude=0x7f070010;
        public static final int altitude_entry=0x7f070032;
        public static final int cancelar=0x7f070016;
        public static final int closeaboutbutton=0x7f070005;
        public static final int code_entry=0x7f070017;
        public static final int confirmdeleteko=0x7f070009;
        public static final int confirmdeleteok=0x7f070008;
        public static final int deletepoint=0x7f070015;
        public static final int description_point=0x7f070035;
        public static final int descriptionlabel=0x7f07000c;
        public static final int distanceto=0x7f070026;
        public static final int editanombrepunto=0x7f07000e;
        public static final int editdescription=0x7f07000d;
        public static final int editname=0x7f07000b;
        public static final int exportar_puntos=0x7f07002e;
        public static final int filename=0x7f07001e;
        public static final int follow=0x7f070021;
        public static final int import_button=0x7f07001f;
        public static final int importar_puntos=0x7f07002f;
        public static final int lat_point=0x7f070027;
        public static final int latitude_entry=0x7f070033;
        public static final int layout_root=0x7f07002b;
        public static final int lng_point=0x7f070028;
        public static final int longitude_entry=0x7f070034;
        public static final int mapview=0x7f070020;
        public static final int mycompassview=0x7f070006;
        public static final int mylocation=0x7f070023;
        public static final int mypoint=0x7f070022;
        public static final int name_entry=0x7f070031;
        public static final int namedeletepoint=0x7f070007;
        public static final int namelabel=0x7f07000a;
        public static final int namepoint=0x7f070025;
        public static final int point=0x7f070030;
        public static final int radioexternal=0x7f070019;
        public static final int radioexternalimp=0x7f07001c;
        public static final int radiointernal=0x7f070018;
        public static final int radiointernalimp=0x7f07001b;
        public static final int savepoints=0x7f07001a;
        public static final int sharepoint=0x7f070014;
        public static final int showinmap=0x7f070013;
        public static final int text=0x7f07002c;
        public static final int textView1=0x7f07001d;
        public static final int textView2=0x7f070000;
        public static final int textView3=0x7f070001;
        public static final int textView4=0x7f070003;
        public static final int textView5=0x7f070004;
        public static final int textView6=0x7f070002;
        public static final int textlat=0x7f070011;
        public static final int textlong=0x7f070012;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int brujula=0x7f030001;
        public static final int deletepoint=0x7f030002;
        public static final int editpoint=0x7f030003;
        public static final int exportpoints=0x7f030004;
        public static final int importpoints=0x7f030005;
        public static final int main=0x7f030006;
        public static final int maintab=0x7f030007;
        public static final int marcarpunto=0x7f030008;
        public static final int menumapa=0x7f030009;
        public static final int menupuntos=0x7f03000a;
        public static final int punto=0x7f03000b;
        public static final int puntos=0x7f03000c;
    }
    public static final class string {
        public static final int about=0x7f050005;
        public static final int about_gps=0x7f05002c;
        public static final int alt=0x7f050010;
        public static final int app_name=0x7f050000;
        public static final int cancel=0x7f05000f;
        public static final int close=0x7f05000b;
        public static final int compass=0x7f050002;
        public static final int confirm_delete=0x7f05002b;
        public static final int delete=0x7f05000e;
        public static final int distance=0x7f05002d;
        public static final int edit=0x7f05000c;
        public static final int export=0x7f050013;
        public static final int exportar_puntos=0x7f050019;
        public static final int filename=0x7f050017;
        public static final int importar=0x7f050016;
        public static final int importar_puntos=0x7f050018;
        public static final int internal=0x7f050014;
        public static final int lat=0x7f050011;
        public static final int lng=0x7f050012;
        public static final int map=0x7f050001;
        public static final int message_aceptar=0x7f05002f;
        public static final int message_enable_gps=0x7f05002e;
        public static final int punto=0x7f050004;
        public static final int puntos=0x7f050003;
        public static final int save=0x7f05000d;
        public static final int sdcard=0x7f050015;
        public static final int select_action=0x7f05000a;
        public static final int share=0x7f050009;
        public static final int show=0x7f050008;
        public static final int text_about_1=0x7f05001a;
        public static final int text_about_2=0x7f05001b;
        public static final int text_about_3=0x7f05001c;
        public static final int text_about_4=0x7f05001d;
        public static final int text_about_5=0x7f05001e;
        public static final int text_description=0x7f050007;
        public static final int text_name=0x7f050006;
        public static final int toast_deleted=0x7f050027;
        public static final int toast_enable_gps=0x7f050023;
        public static final int toast_export_done=0x7f05002a;
        public static final int toast_gps_enabled=0x7f050024;
        public static final int toast_import_done=0x7f050029;
        public static final int toast_import_error=0x7f050028;
        public static final int toast_no_gps=0x7f050020;
        public static final int toast_no_lite=0x7f050021;
        public static final int toast_no_sensor=0x7f05001f;
        public static final int toast_point=0x7f050022;
        public static final int toast_point_saved=0x7f050025;
        public static final int toast_updated=0x7f050026;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
