package com.telvinex.traviankingdoms;

// Integer resource identifier constants for third-party library strings.
public abstract class R$string {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE. The 0x7f byte is the
     * application package, 0x12 is the type byte shared by every string here, and the low 16 bits
     * are the entry index, so 0x7f121b61 is entry 0x1b61 (7009). The ids must agree with the
     * compiled resource table. A hand-edited value makes getString return a different string or
     * throw Resources.NotFoundException. The 0x7f top byte also keeps every id a positive int.
     */
    public static final int library_ShowcaseView_owner  = 0x7f121b61;
    /**
     * Within one library, the suffixes also sort by character code, which puts owner before
     * repositoryLink and year. The ids rise by exactly one per name with no gaps, so
     * repositoryLink is 0x7f121b62, one after owner at 0x7f121b61.
     */
    public static final int library_ShowcaseView_repositoryLink  = 0x7f121b62;
    public static final int library_ShowcaseView_year  = 0x7f121b63;
    /**
     * Ordering by code is why SuperRecyclerView follows ShowcaseView ('h' < 'u') and precedes
     * SupportLibrary ('e' < 'p'). Its first id, 0x7f121b64, is one past library_ShowcaseView_year
     * at 0x7f121b63.
     */
    public static final int library_SuperRecyclerView_author  = 0x7f121b64;
    public static final int library_SuperRecyclerView_authorWebsite  = 0x7f121b65;
    public static final int library_SuperRecyclerView_classPath  = 0x7f121b66;
    public static final int library_SuperRecyclerView_isOpenSource  = 0x7f121b67;
    public static final int library_SuperRecyclerView_libraryDescription  = 0x7f121b68;
    public static final int library_SuperRecyclerView_libraryName  = 0x7f121b69;
    public static final int library_SuperRecyclerView_libraryVersion  = 0x7f121b6a;
    public static final int library_SuperRecyclerView_libraryWebsite  = 0x7f121b6b;
    public static final int library_SuperRecyclerView_licenseId  = 0x7f121b6c;
    public static final int library_SuperRecyclerView_repositoryLink  = 0x7f121b6d;
    /**
     * SupportLibrary has no classPath or libraryVersion constant, though its neighbours do. The
     * suffix set differs per library, so a library_<name>_<suffix> field cannot be assumed to
     * exist for every name. This block holds nine ids, 0x7f121b6e through 0x7f121b76, plus the
     * year at 0x7f121b77.
     */
    public static final int library_SupportLibrary_author  = 0x7f121b6e;
    public static final int library_SupportLibrary_authorWebsite  = 0x7f121b6f;
    public static final int library_SupportLibrary_isOpenSource  = 0x7f121b70;
    public static final int library_SupportLibrary_libraryDescription  = 0x7f121b71;
    public static final int library_SupportLibrary_libraryName  = 0x7f121b72;
    public static final int library_SupportLibrary_libraryWebsite  = 0x7f121b73;
    public static final int library_SupportLibrary_licenseId  = 0x7f121b74;
    public static final int library_SupportLibrary_owner  = 0x7f121b75;
    public static final int library_SupportLibrary_repositoryLink  = 0x7f121b76;
    public static final int library_SupportLibrary_year  = 0x7f121b77;
    /**
     * Timber has no authorWebsite constant but does carry owner and year. That gives eleven ids,
     * 0x7f121b78 through 0x7f121b82.
     */
    public static final int library_Timber_author  = 0x7f121b78;
    public static final int library_Timber_classPath  = 0x7f121b79;
    public static final int library_Timber_isOpenSource  = 0x7f121b7a;
    public static final int library_Timber_libraryDescription  = 0x7f121b7b;
    public static final int library_Timber_libraryName  = 0x7f121b7c;
    public static final int library_Timber_libraryVersion  = 0x7f121b7d;
    public static final int library_Timber_libraryWebsite  = 0x7f121b7e;
    public static final int library_Timber_licenseId  = 0x7f121b7f;
    public static final int library_Timber_owner  = 0x7f121b80;
    public static final int library_Timber_repositoryLink  = 0x7f121b81;
    public static final int library_Timber_year  = 0x7f121b82;
    /**
     * Unsplash has no authorWebsite but does have owner and year, giving eleven ids from
     * 0x7f121b83 to 0x7f121b8d. Its first id follows library_Timber_year at 0x7f121b82.
     */
    public static final int library_Unsplash_author  = 0x7f121b83;
    public static final int library_Unsplash_classPath  = 0x7f121b84;
    public static final int library_Unsplash_isOpenSource  = 0x7f121b85;
    public static final int library_Unsplash_libraryDescription  = 0x7f121b86;
    public static final int library_Unsplash_libraryName  = 0x7f121b87;
    public static final int library_Unsplash_libraryVersion  = 0x7f121b88;
    public static final int library_Unsplash_libraryWebsite  = 0x7f121b89;
    public static final int library_Unsplash_licenseId  = 0x7f121b8a;
    public static final int library_Unsplash_owner  = 0x7f121b8b;
    public static final int library_Unsplash_repositoryLink  = 0x7f121b8c;
    public static final int library_Unsplash_year  = 0x7f121b8d;
    public static final int library_WilliamChart_author  = 0x7f121b8e;
    public static final int library_WilliamChart_authorWebsite  = 0x7f121b8f;
    public static final int library_WilliamChart_isOpenSource  = 0x7f121b90;
    public static final int library_WilliamChart_libraryDescription  = 0x7f121b91;
    public static final int library_WilliamChart_libraryName  = 0x7f121b92;
    public static final int library_WilliamChart_libraryVersion  = 0x7f121b93;
    public static final int library_WilliamChart_libraryWebsite  = 0x7f121b94;
    public static final int library_WilliamChart_licenseId  = 0x7f121b95;
    public static final int library_WilliamChart_repositoryLink  = 0x7f121b96;
    /**
     * Names sort by character code, not alphabetically ignoring case. Capitalized library names
     * therefore all come before this first lowercase one, because 'W' (0x57) is below 'a' (0x61).
     */
    public static final int library_acra_author  = 0x7f121b97;
    public static final int library_acra_authorWebsite  = 0x7f121b98;
    public static final int library_acra_classPath  = 0x7f121b99;
    public static final int library_acra_isOpenSource  = 0x7f121b9a;
    public static final int library_acra_libraryDescription  = 0x7f121b9b;
    public static final int library_acra_libraryName  = 0x7f121b9c;
    public static final int library_acra_libraryVersion  = 0x7f121b9d;
    public static final int library_acra_libraryWebsite  = 0x7f121b9e;
    public static final int library_acra_licenseId  = 0x7f121b9f;
    public static final int library_acra_repositoryLink  = 0x7f121ba0;
    public static final int library_ahbottomnavigation_author  = 0x7f121ba1;
    public static final int library_ahbottomnavigation_authorWebsite  = 0x7f121ba2;
    public static final int library_ahbottomnavigation_classPath  = 0x7f121ba3;
    public static final int library_ahbottomnavigation_isOpenSource  = 0x7f121ba4;
    public static final int library_ahbottomnavigation_libraryDescription  = 0x7f121ba5;
    public static final int library_ahbottomnavigation_libraryName  = 0x7f121ba6;
    public static final int library_ahbottomnavigation_libraryVersion  = 0x7f121ba7;
    public static final int library_ahbottomnavigation_libraryWebsite  = 0x7f121ba8;
    public static final int library_ahbottomnavigation_licenseId  = 0x7f121ba9;
    public static final int library_ahbottomnavigation_repositoryLink  = 0x7f121baa;
    public static final int library_alexei_author  = 0x7f121bab;
    public static final int library_alexei_authorWebsite  = 0x7f121bac;
    public static final int library_alexei_classPath  = 0x7f121bad;
    public static final int library_alexei_isOpenSource  = 0x7f121bae;
    public static final int library_alexei_libraryDescription  = 0x7f121baf;
    public static final int library_alexei_libraryName  = 0x7f121bb0;
    public static final int library_alexei_libraryVersion  = 0x7f121bb1;
    public static final int library_alexei_libraryWebsite  = 0x7f121bb2;
    public static final int library_alexei_licenseId  = 0x7f121bb3;
    public static final int library_alexei_repositoryLink  = 0x7f121bb4;
    public static final int library_amulyakharetextdrawable_author  = 0x7f121bb5;
    public static final int library_amulyakharetextdrawable_authorWebsite  = 0x7f121bb6;
    public static final int library_amulyakharetextdrawable_classPath  = 0x7f121bb7;
    public static final int library_amulyakharetextdrawable_isOpenSource  = 0x7f121bb8;
    public static final int library_amulyakharetextdrawable_libraryDescription  = 0x7f121bb9;
    public static final int library_amulyakharetextdrawable_libraryName  = 0x7f121bba;
    public static final int library_amulyakharetextdrawable_libraryVersion  = 0x7f121bbb;
    public static final int library_amulyakharetextdrawable_libraryWebsite  = 0x7f121bbc;
    public static final int library_amulyakharetextdrawable_licenseId  = 0x7f121bbd;
    public static final int library_amulyakharetextdrawable_repositoryLink  = 0x7f121bbe;
    /**
     * androidBetterpickers carries all twelve suffixes seen here: author, authorWebsite,
     * classPath, isOpenSource, libraryDescription, libraryName, libraryVersion, libraryWebsite,
     * licenseId, owner, repositoryLink and year. That spans 0x7f121bbf to 0x7f121bca, which is 12
     * ids.
     */
    public static final int library_androidBetterpickers_author  = 0x7f121bbf;
    public static final int library_androidBetterpickers_authorWebsite  = 0x7f121bc0;
    public static final int library_androidBetterpickers_classPath  = 0x7f121bc1;
    public static final int library_androidBetterpickers_isOpenSource  = 0x7f121bc2;
    public static final int library_androidBetterpickers_libraryDescription  = 0x7f121bc3;
    public static final int library_androidBetterpickers_libraryName  = 0x7f121bc4;
    public static final int library_androidBetterpickers_libraryVersion  = 0x7f121bc5;
    public static final int library_androidBetterpickers_libraryWebsite  = 0x7f121bc6;
    public static final int library_androidBetterpickers_licenseId  = 0x7f121bc7;
    public static final int library_androidBetterpickers_owner  = 0x7f121bc8;
    public static final int library_androidBetterpickers_repositoryLink  = 0x7f121bc9;
    public static final int library_androidBetterpickers_year  = 0x7f121bca;
    public static final int library_androidIconify_author  = 0x7f121bcb;
    public static final int library_androidIconify_authorWebsite  = 0x7f121bcc;
    public static final int library_androidIconify_classPath  = 0x7f121bcd;
    public static final int library_androidIconify_isOpenSource  = 0x7f121bce;
    public static final int library_androidIconify_libraryDescription  = 0x7f121bcf;
    public static final int library_androidIconify_libraryName  = 0x7f121bd0;
    public static final int library_androidIconify_libraryVersion  = 0x7f121bd1;
    public static final int library_androidIconify_libraryWebsite  = 0x7f121bd2;
    public static final int library_androidIconify_licenseId  = 0x7f121bd3;
    public static final int library_androidIconify_owner  = 0x7f121bd4;
    public static final int library_androidIconify_repositoryLink  = 0x7f121bd5;
    public static final int library_androidIconify_year  = 0x7f121bd6;
    /**
     * androidStyledDialogs is the last capital-S block before the underscore names start. Its
     * twelve ids run from 0x7f121bd7 to 0x7f121be2.
     */
    public static final int library_androidStyledDialogs_author  = 0x7f121bd7;
    public static final int library_androidStyledDialogs_authorWebsite  = 0x7f121bd8;
    public static final int library_androidStyledDialogs_classPath  = 0x7f121bd9;
    public static final int library_androidStyledDialogs_isOpenSource  = 0x7f121bda;
    public static final int library_androidStyledDialogs_libraryDescription  = 0x7f121bdb;
    public static final int library_androidStyledDialogs_libraryName  = 0x7f121bdc;
    public static final int library_androidStyledDialogs_libraryVersion  = 0x7f121bdd;
    public static final int library_androidStyledDialogs_libraryWebsite  = 0x7f121bde;
    public static final int library_androidStyledDialogs_licenseId  = 0x7f121bdf;
    public static final int library_androidStyledDialogs_owner  = 0x7f121be0;
    public static final int library_androidStyledDialogs_repositoryLink  = 0x7f121be1;
    public static final int library_androidStyledDialogs_year  = 0x7f121be2;
    /**
     * The underscore (0x5F) sorts after uppercase 'S' (0x53) but before lowercase 'a' (0x61). That
     * is why library_android_advancedrecyclerview follows library_androidStyledDialogs and
     * precedes library_androidannotations.
     */
    public static final int library_android_advancedrecyclerview_author  = 0x7f121be3;
    public static final int library_android_advancedrecyclerview_authorWebsite  = 0x7f121be4;
    public static final int library_android_advancedrecyclerview_classPath  = 0x7f121be5;
    public static final int library_android_advancedrecyclerview_isOpenSource  = 0x7f121be6;
    public static final int library_android_advancedrecyclerview_libraryDescription  = 0x7f121be7;
    public static final int library_android_advancedrecyclerview_libraryName  = 0x7f121be8;
    public static final int library_android_advancedrecyclerview_libraryVersion  = 0x7f121be9;
    public static final int library_android_advancedrecyclerview_libraryWebsite  = 0x7f121bea;
    public static final int library_android_advancedrecyclerview_licenseId  = 0x7f121beb;
    public static final int library_android_advancedrecyclerview_repositoryLink  = 0x7f121bec;
    public static final int library_android_floating_action_button_author  = 0x7f121bed;
    public static final int library_android_floating_action_button_authorWebsite  = 0x7f121bee;
    public static final int library_android_floating_action_button_classPath  = 0x7f121bef;
    public static final int library_android_floating_action_button_isOpenSource  = 0x7f121bf0;
    public static final int library_android_floating_action_button_libraryDescription  = 0x7f121bf1;
    public static final int library_android_floating_action_button_libraryName  = 0x7f121bf2;
    public static final int library_android_floating_action_button_libraryVersion  = 0x7f121bf3;
    public static final int library_android_floating_action_button_libraryWebsite  = 0x7f121bf4;
    public static final int library_android_floating_action_button_licenseId  = 0x7f121bf5;
    public static final int library_android_floating_action_button_repositoryLink  = 0x7f121bf6;
    public static final int library_android_gif_drawable_author  = 0x7f121bf7;
    public static final int library_android_gif_drawable_authorWebsite  = 0x7f121bf8;
    public static final int library_android_gif_drawable_classPath  = 0x7f121bf9;
    public static final int library_android_gif_drawable_isOpenSource  = 0x7f121bfa;
    public static final int library_android_gif_drawable_libraryDescription  = 0x7f121bfb;
    public static final int library_android_gif_drawable_libraryName  = 0x7f121bfc;
    public static final int library_android_gif_drawable_libraryVersion  = 0x7f121bfd;
    public static final int library_android_gif_drawable_libraryWebsite  = 0x7f121bfe;
    public static final int library_android_gif_drawable_licenseId  = 0x7f121bff;
    /**
     * The sequence carries across the byte boundary like plain integer addition. The previous id
     * is 0x7f121bff and this one is 0x7f121c00, exactly one apart, so the low 16 bits act as one
     * counter rather than two separate byte fields.
     */
    public static final int library_android_gif_drawable_repositoryLink  = 0x7f121c00;
    public static final int library_android_image_cropper_author  = 0x7f121c01;
    public static final int library_android_image_cropper_authorWebsite  = 0x7f121c02;
    public static final int library_android_image_cropper_classPath  = 0x7f121c03;
    public static final int library_android_image_cropper_isOpenSource  = 0x7f121c04;
    public static final int library_android_image_cropper_libraryDescription  = 0x7f121c05;
    public static final int library_android_image_cropper_libraryName  = 0x7f121c06;
    public static final int library_android_image_cropper_libraryVersion  = 0x7f121c07;
    public static final int library_android_image_cropper_libraryWebsite  = 0x7f121c08;
    public static final int library_android_image_cropper_licenseId  = 0x7f121c09;
    public static final int library_android_image_cropper_repositoryLink  = 0x7f121c0a;
    public static final int library_android_job_author  = 0x7f121c0b;
    public static final int library_android_job_authorWebsite  = 0x7f121c0c;
    public static final int library_android_job_classPath  = 0x7f121c0d;
    public static final int library_android_job_isOpenSource  = 0x7f121c0e;
    public static final int library_android_job_libraryDescription  = 0x7f121c0f;
    public static final int library_android_job_libraryName  = 0x7f121c10;
    public static final int library_android_job_libraryVersion  = 0x7f121c11;
    public static final int library_android_job_libraryWebsite  = 0x7f121c12;
    public static final int library_android_job_licenseId  = 0x7f121c13;
    public static final int library_android_job_repositoryLink  = 0x7f121c14;
    public static final int library_android_maps_utils_author  = 0x7f121c15;
    public static final int library_android_maps_utils_authorWebsite  = 0x7f121c16;
    public static final int library_android_maps_utils_classPath  = 0x7f121c17;
    public static final int library_android_maps_utils_isOpenSource  = 0x7f121c18;
    public static final int library_android_maps_utils_libraryDescription  = 0x7f121c19;
    public static final int library_android_maps_utils_libraryName  = 0x7f121c1a;
    public static final int library_android_maps_utils_libraryVersion  = 0x7f121c1b;
    public static final int library_android_maps_utils_libraryWebsite  = 0x7f121c1c;
    public static final int library_android_maps_utils_licenseId  = 0x7f121c1d;
    public static final int library_android_maps_utils_repositoryLink  = 0x7f121c1e;
    public static final int library_android_platlogo_author  = 0x7f121c1f;
    public static final int library_android_platlogo_authorWebsite  = 0x7f121c20;
    public static final int library_android_platlogo_classPath  = 0x7f121c21;
    public static final int library_android_platlogo_isOpenSource  = 0x7f121c22;
    public static final int library_android_platlogo_libraryDescription  = 0x7f121c23;
    public static final int library_android_platlogo_libraryName  = 0x7f121c24;
    public static final int library_android_platlogo_libraryVersion  = 0x7f121c25;
    public static final int library_android_platlogo_libraryWebsite  = 0x7f121c26;
    public static final int library_android_platlogo_licenseId  = 0x7f121c27;
    public static final int library_android_platlogo_repositoryLink  = 0x7f121c28;
    public static final int library_android_shape_imageview_author  = 0x7f121c29;
    public static final int library_android_shape_imageview_authorWebsite  = 0x7f121c2a;
    public static final int library_android_shape_imageview_classPath  = 0x7f121c2b;
    public static final int library_android_shape_imageview_isOpenSource  = 0x7f121c2c;
    public static final int library_android_shape_imageview_libraryDescription  = 0x7f121c2d;
    public static final int library_android_shape_imageview_libraryName  = 0x7f121c2e;
    public static final int library_android_shape_imageview_libraryVersion  = 0x7f121c2f;
    public static final int library_android_shape_imageview_libraryWebsite  = 0x7f121c30;
    public static final int library_android_shape_imageview_licenseId  = 0x7f121c31;
    public static final int library_android_shape_imageview_repositoryLink  = 0x7f121c32;
    public static final int library_android_textview_linkbuilder_author  = 0x7f121c33;
    public static final int library_android_textview_linkbuilder_authorWebsite  = 0x7f121c34;
    public static final int library_android_textview_linkbuilder_classPath  = 0x7f121c35;
    public static final int library_android_textview_linkbuilder_isOpenSource  = 0x7f121c36;
    public static final int library_android_textview_linkbuilder_libraryDescription  = 0x7f121c37;
    public static final int library_android_textview_linkbuilder_libraryName  = 0x7f121c38;
    public static final int library_android_textview_linkbuilder_libraryVersion  = 0x7f121c39;
    public static final int library_android_textview_linkbuilder_libraryWebsite  = 0x7f121c3a;
    public static final int library_android_textview_linkbuilder_licenseId  = 0x7f121c3b;
    public static final int library_android_textview_linkbuilder_repositoryLink  = 0x7f121c3c;
    /**
     * android_upload_service is one of the few lowercase-named blocks with owner and year. It has
     * twelve ids, 0x7f121c3d through 0x7f121c48.
     */
    public static final int library_android_upload_service_author  = 0x7f121c3d;
    public static final int library_android_upload_service_authorWebsite  = 0x7f121c3e;
    public static final int library_android_upload_service_classPath  = 0x7f121c3f;
    public static final int library_android_upload_service_isOpenSource  = 0x7f121c40;
    public static final int library_android_upload_service_libraryDescription  = 0x7f121c41;
    public static final int library_android_upload_service_libraryName  = 0x7f121c42;
    public static final int library_android_upload_service_libraryVersion  = 0x7f121c43;
    public static final int library_android_upload_service_libraryWebsite  = 0x7f121c44;
    public static final int library_android_upload_service_licenseId  = 0x7f121c45;
    public static final int library_android_upload_service_owner  = 0x7f121c46;
    public static final int library_android_upload_service_repositoryLink  = 0x7f121c47;
    public static final int library_android_upload_service_year  = 0x7f121c48;
    /**
     * androidannotations comes after every library_android_ prefix for the same reason: '_' (0x5F)
     * is below 'a' (0x61). Its ids continue the count from library_android_upload_service_year,
     * 0x7f121c48 to 0x7f121c49.
     */
    public static final int library_androidannotations_author  = 0x7f121c49;
    public static final int library_androidannotations_authorWebsite  = 0x7f121c4a;
    public static final int library_androidannotations_classPath  = 0x7f121c4b;
    public static final int library_androidannotations_isOpenSource  = 0x7f121c4c;
    public static final int library_androidannotations_libraryDescription  = 0x7f121c4d;
    public static final int library_androidannotations_libraryName  = 0x7f121c4e;
    public static final int library_androidannotations_libraryVersion  = 0x7f121c4f;
    public static final int library_androidannotations_libraryWebsite  = 0x7f121c50;
    public static final int library_androidannotations_licenseId  = 0x7f121c51;
    public static final int library_androidannotations_repositoryLink  = 0x7f121c52;
    public static final int library_androidasyncservice_author  = 0x7f121c53;
    public static final int library_androidasyncservice_authorWebsite  = 0x7f121c54;
    public static final int library_androidasyncservice_classPath  = 0x7f121c55;
    public static final int library_androidasyncservice_isOpenSource  = 0x7f121c56;
    public static final int library_androidasyncservice_libraryDescription  = 0x7f121c57;
    public static final int library_androidasyncservice_libraryName  = 0x7f121c58;
    public static final int library_androidasyncservice_libraryVersion  = 0x7f121c59;
    public static final int library_androidasyncservice_libraryWebsite  = 0x7f121c5a;
    public static final int library_androidasyncservice_licenseId  = 0x7f121c5b;
    public static final int library_androidasyncservice_repositoryLink  = 0x7f121c5c;
    public static final int library_androidcountrypicker_author  = 0x7f121c5d;
    public static final int library_androidcountrypicker_authorWebsite  = 0x7f121c5e;
    public static final int library_androidcountrypicker_classPath  = 0x7f121c5f;
    public static final int library_androidcountrypicker_isOpenSource  = 0x7f121c60;
    public static final int library_androidcountrypicker_libraryDescription  = 0x7f121c61;
    public static final int library_androidcountrypicker_libraryName  = 0x7f121c62;
    public static final int library_androidcountrypicker_libraryVersion  = 0x7f121c63;
    public static final int library_androidcountrypicker_libraryWebsite  = 0x7f121c64;
    public static final int library_androidcountrypicker_licenseId  = 0x7f121c65;
    public static final int library_androidcountrypicker_repositoryLink  = 0x7f121c66;
    public static final int library_androideasingfunctions_author  = 0x7f121c67;
    public static final int library_androideasingfunctions_authorWebsite  = 0x7f121c68;
    public static final int library_androideasingfunctions_classPath  = 0x7f121c69;
    public static final int library_androideasingfunctions_isOpenSource  = 0x7f121c6a;
    public static final int library_androideasingfunctions_libraryDescription  = 0x7f121c6b;
    public static final int library_androideasingfunctions_libraryName  = 0x7f121c6c;
    public static final int library_androideasingfunctions_libraryVersion  = 0x7f121c6d;
    public static final int library_androideasingfunctions_libraryWebsite  = 0x7f121c6e;
    public static final int library_androideasingfunctions_licenseId  = 0x7f121c6f;
    public static final int library_androideasingfunctions_repositoryLink  = 0x7f121c70;
    public static final int library_androidflowlayout_author  = 0x7f121c71;
    public static final int library_androidflowlayout_authorWebsite  = 0x7f121c72;
    public static final int library_androidflowlayout_classPath  = 0x7f121c73;
    public static final int library_androidflowlayout_isOpenSource  = 0x7f121c74;
    public static final int library_androidflowlayout_libraryDescription  = 0x7f121c75;
    public static final int library_androidflowlayout_libraryName  = 0x7f121c76;
    public static final int library_androidflowlayout_libraryVersion  = 0x7f121c77;
    public static final int library_androidflowlayout_libraryWebsite  = 0x7f121c78;
    public static final int library_androidflowlayout_licenseId  = 0x7f121c79;
    public static final int library_androidflowlayout_repositoryLink  = 0x7f121c7a;
    public static final int library_androidholocolorpicker_author  = 0x7f121c7b;
    public static final int library_androidholocolorpicker_authorWebsite  = 0x7f121c7c;
    public static final int library_androidholocolorpicker_classPath  = 0x7f121c7d;
    public static final int library_androidholocolorpicker_isOpenSource  = 0x7f121c7e;
    public static final int library_androidholocolorpicker_libraryDescription  = 0x7f121c7f;
    public static final int library_androidholocolorpicker_libraryName  = 0x7f121c80;
    public static final int library_androidholocolorpicker_libraryVersion  = 0x7f121c81;
    public static final int library_androidholocolorpicker_libraryWebsite  = 0x7f121c82;
    public static final int library_androidholocolorpicker_licenseId  = 0x7f121c83;
    public static final int library_androidholocolorpicker_repositoryLink  = 0x7f121c84;
    /**
     * The field names keep the library keys exactly as spelled, including case and embedded
     * underscores. Renaming a field changes its place in the code-point order used above.
     */
    public static final int library_androidin_appbillingv3_author  = 0x7f121c85;
    public static final int library_androidin_appbillingv3_authorWebsite  = 0x7f121c86;
    public static final int library_androidin_appbillingv3_classPath  = 0x7f121c87;
    public static final int library_androidin_appbillingv3_isOpenSource  = 0x7f121c88;
    public static final int library_androidin_appbillingv3_libraryDescription  = 0x7f121c89;
    public static final int library_androidin_appbillingv3_libraryName  = 0x7f121c8a;
    public static final int library_androidin_appbillingv3_libraryVersion  = 0x7f121c8b;
    public static final int library_androidin_appbillingv3_libraryWebsite  = 0x7f121c8c;
    public static final int library_androidin_appbillingv3_licenseId  = 0x7f121c8d;
    public static final int library_androidin_appbillingv3_repositoryLink  = 0x7f121c8e;
    public static final int library_androidmaterialintroscreen_author  = 0x7f121c8f;
    public static final int library_androidmaterialintroscreen_authorWebsite  = 0x7f121c90;
    public static final int library_androidmaterialintroscreen_classPath  = 0x7f121c91;
    public static final int library_androidmaterialintroscreen_isOpenSource  = 0x7f121c92;
    public static final int library_androidmaterialintroscreen_libraryDescription  = 0x7f121c93;
    public static final int library_androidmaterialintroscreen_libraryName  = 0x7f121c94;
    public static final int library_androidmaterialintroscreen_libraryVersion  = 0x7f121c95;
    public static final int library_androidmaterialintroscreen_libraryWebsite  = 0x7f121c96;
    public static final int library_androidmaterialintroscreen_licenseId  = 0x7f121c97;
    public static final int library_androidmaterialintroscreen_repositoryLink  = 0x7f121c98;
    public static final int library_androidroundcornerprogressbar_author  = 0x7f121c99;
    public static final int library_androidroundcornerprogressbar_authorWebsite  = 0x7f121c9a;
    public static final int library_androidroundcornerprogressbar_classPath  = 0x7f121c9b;
    public static final int library_androidroundcornerprogressbar_isOpenSource  = 0x7f121c9c;
    public static final int library_androidroundcornerprogressbar_libraryDescription  = 0x7f121c9d;
    public static final int library_androidroundcornerprogressbar_libraryName  = 0x7f121c9e;
    public static final int library_androidroundcornerprogressbar_libraryVersion  = 0x7f121c9f;
    public static final int library_androidroundcornerprogressbar_libraryWebsite  = 0x7f121ca0;
    public static final int library_androidroundcornerprogressbar_licenseId  = 0x7f121ca1;
    public static final int library_androidroundcornerprogressbar_repositoryLink  = 0x7f121ca2;
    public static final int library_androidslidinguppanel_author  = 0x7f121ca3;
    public static final int library_androidslidinguppanel_authorWebsite  = 0x7f121ca4;
    public static final int library_androidslidinguppanel_classPath  = 0x7f121ca5;
    public static final int library_androidslidinguppanel_isOpenSource  = 0x7f121ca6;
    public static final int library_androidslidinguppanel_libraryDescription  = 0x7f121ca7;
    public static final int library_androidslidinguppanel_libraryName  = 0x7f121ca8;
    public static final int library_androidslidinguppanel_libraryVersion  = 0x7f121ca9;
    public static final int library_androidslidinguppanel_libraryWebsite  = 0x7f121caa;
    public static final int library_androidslidinguppanel_licenseId  = 0x7f121cab;
    public static final int library_androidslidinguppanel_repositoryLink  = 0x7f121cac;
    /**
     * Static final int fields with literal initializers are compile-time constants, so javac
     * copies their values into every class that reads them. Changing a value here without
     * recompiling those classes leaves them holding the old id. This is the last constant of the
     * run, and 0x7f121cad minus 0x7f121b61 is 0x14c, so the run holds 333 ids.
     */
    public static final int library_androidstrictmodecompat_author  = 0x7f121cad;
}
