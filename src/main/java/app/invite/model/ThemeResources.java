/*
 * Builds one shared set of icon and string resource ids for the invite screens, covering coworker,
 * contact, private, group and room audiences. getInstance first fills every field with defaults.
 * Depending on AppConfig's groupType, it then overwrites part of them for "healthcare" or most of
 * them for "zaurus", and caches the result in a static field. Callers read the public int fields
 * directly. Because the object is built once, the group type in effect at the first call decides
 * the values until instance is reset.
 */
package app.invite.model;

import app.emoji.EmojiIds;
import app.emoji.ResourceIds;

public class ThemeResources {

    /**
     * Public and non-final, so code can read it before getInstance has run (it is then null) or
     * replace it. getInstance builds a new object only while this is null.
     */
    public static ThemeResources instance;

    /**
     * Builds the theme on the first call and returns the cached object on every later call.
     */
    public static ThemeResources getInstance() {

        if (instance == null) {

            // Filled in a local variable and stored in instance only at the end, so on this thread
            // a call that finds instance set always gets a fully filled theme.
            ThemeResources theme = new ThemeResources();

            // Default icon ids, kept unless a group-type branch below reassigns them.
            theme.coworkerIcon = EmojiIds.icon_coworker;
            theme.coworkerDarkIcon = EmojiIds.icon_coworker_dark;
            theme.contactIcon = EmojiIds.icon_contact;
            theme.userDarkIcon = EmojiIds.icon_user_dark;

            theme.privateIcon = EmojiIds.icon_privateperson;
            theme.privateDarkIcon = EmojiIds.icon_private_dark;
            theme.groupWhiteIcon = EmojiIds.icon_group_white;
            theme.groupSmallWhiteIcon = EmojiIds.icon_group_small_white;
            theme.userGroupDarkIcon = EmojiIds.icon_user_group_dark;

            // Default placeholder images. peoplePlaceholder is set only here, so no group type
            // changes it.
            theme.coworkerPlaceholder = EmojiIds.placeholder_coworker;
            theme.contactPlaceholder = EmojiIds.placeholder_contact;
            theme.privatePlaceholder = EmojiIds.placeholder_privateperson;
            theme.peoplePlaceholder = EmojiIds.placeholder_people;

            // Each text field takes an id from ResourceIds, assigned as it stands. Every audience
            // has the same ten kinds: title, subtitle, hint, description, button, action, message,
            // error, empty and label.
            theme.coworkerTitle = ResourceIds.hash_e0919290d2af707cda12b7c870302526;
            theme.contactTitle = ResourceIds.hash_b1ade9828b2f9898f9386d4cf72b3388;
            theme.privateTitle = ResourceIds.hash_7dc0bf85b870e61080a3d24e2d96f7ad;

            theme.coworkerSubtitle = ResourceIds.hash_8d23dba41b5aaa8c4103f7137365f619;
            theme.contactSubtitle = ResourceIds.hash_e679f867fc2b5acdb707e48bbddb46ad;
            theme.privateSubtitle = ResourceIds.hash_6d0aaa2d0fcab42c87d4962069c72e39;

            theme.groupTitle = ResourceIds.hash_44a6dc90f5c839913e7d5a3aaf297c80;
            theme.groupSubtitle = ResourceIds.hash_ede7f8187f0d8f82df3555ee6b0516ae;
            theme.roomTitle = ResourceIds.hash_7cd4e98fd46f6a4ce7783752652a9008;
            theme.roomSubtitle = ResourceIds.hash_19abbb4a1fa36a5694263691679fcb9b;

            theme.coworkerHint = ResourceIds.hash_2b1eba2c4cda8f8535e382c20a8e3e81;
            theme.contactHint = ResourceIds.hash_71791b56bfb8d29d6dc3082e10e5c825;
            theme.privateHint = ResourceIds.hash_bc24f1cdbafdb43c03a2c07ee0e277f9;
            theme.groupHint = ResourceIds.hash_9ae76680e018d62c323b618927685647;
            theme.roomHint = ResourceIds.hash_aa2fe381bb66bb89b1ece7077518bfdd;

            theme.coworkerDescription = ResourceIds.hash_0a95df237c76cee98d1e67e2966d8f66;
            theme.contactDescription = ResourceIds.hash_e0db14c44a31068530b4751e1f4bd3a0;
            theme.privateDescription = ResourceIds.hash_b9ae8e13d2c019c43e95a197222464b0;
            theme.groupDescription = ResourceIds.hash_c48db9e5b9819c49f4b6d5889a89c063;
            theme.roomDescription = ResourceIds.hash_36300445e79bf87351d8b0f7e823612d;

            theme.coworkerButton = ResourceIds.hash_1dbf7f8663d864ca2a03cf826c378dcd;
            theme.contactButton = ResourceIds.hash_e3162c6c775e10ec877f92439787185b;
            theme.privateButton = ResourceIds.hash_5dc7bb886a81245654c1a2fd4a8770ca;
            theme.groupButton = ResourceIds.hash_af3ee5e664fdc7cc0faf0bd3a4cd6710;
            theme.roomButton = ResourceIds.hash_4d320bb3506534ee6c1eb92ce84a97b5;

            theme.coworkerAction = ResourceIds.hash_39d4e6502e3d5be6ec609b5b0c61fdc5;
            theme.contactAction = ResourceIds.hash_b01496e8d52a23675eeb8c5404f69306;
            theme.privateAction = ResourceIds.hash_1e4b25a181ff9b7105869868165bee47;
            theme.groupAction = ResourceIds.hash_7e1aa9a0a76c736b900013b3fe610d05;
            theme.roomAction = ResourceIds.hash_73f115d81d93cfa033f02885045f570a;

            theme.coworkerMessage = ResourceIds.hash_6b15ef319b4d669f368db7d146047464;
            theme.contactMessage = ResourceIds.hash_3743b499f5e7926abbcbd8b02b30f777;
            theme.privateMessage = ResourceIds.hash_b36125cf9288a62439d2c0cbe1c51e06;
            theme.groupMessage = ResourceIds.hash_3d118bb87fd0c1b9b2104a603460cbd2;
            theme.roomMessage = ResourceIds.hash_922dd16e70bac974acaf698edf7db21f;

            theme.coworkerError = ResourceIds.hash_5dc2650478027784104e0cc314e704b3;
            theme.contactError = ResourceIds.hash_6e465913848975afd076fda54857aaee;
            theme.privateError = ResourceIds.hash_1175227ac7bd4459521c5d2879280b79;
            theme.groupError = ResourceIds.hash_47803097c6595a2e824f5c0a64baff20;
            theme.roomError = ResourceIds.hash_475af8d420f40dfae7dd669363580837;

            theme.coworkerEmpty = ResourceIds.hash_e09061730e45847a0e5f892285047842;
            theme.contactEmpty = ResourceIds.hash_dbbb0dec6fd0d40929b4cc7950f0ec51;
            theme.privateEmpty = ResourceIds.hash_cd4a7e36005376f9040bd010e59616dd;
            theme.groupEmpty = ResourceIds.hash_fed15aee6e21da7f86d42986e0e2a922;
            theme.roomEmpty = ResourceIds.hash_3206c972a19284ace01381a30af3bcdf;

            theme.coworkerLabel = ResourceIds.hash_0aee3386991191204fdf673e03edffb5;
            theme.contactLabel = ResourceIds.hash_d3fb465a72ebdf18d9574ec6b97e94d7;
            theme.privateLabel = ResourceIds.hash_bb23089722512e8ca6d3f3c08be987b7;
            theme.groupLabel = ResourceIds.hash_c65d8898b536b2367a125562270a9bd0;
            theme.roomLabel = ResourceIds.hash_d9d1792789b0b51fe58ddb53000cb9fc;

            // groupType is read once here and compared case-insensitively, so "Healthcare" and
            // "HEALTHCARE" pick the same branch. A null value would make equalsIgnoreCase throw a
            // NullPointerException, and any other value keeps the defaults.
            String groupType = AppConfig.getInstance().groupType;

            // Changes only part of the set: the contact icon and placeholder, the private title,
            // the coworker and group subtitles, the room title, the contact and private hints, the
            // coworker and contact descriptions, and the contact, private, group and room labels.
            // Dark and group icons, buttons, actions, messages, errors and empty texts keep their
            // defaults.
            if (groupType.equalsIgnoreCase("healthcare")) {

                theme.coworkerIcon = EmojiIds.icon_coworker;
                theme.contactIcon = EmojiIds.icon_healthcareprovider;
                theme.privateIcon = EmojiIds.icon_privateperson;

                theme.coworkerPlaceholder = EmojiIds.placeholder_coworker;
                theme.contactPlaceholder = EmojiIds.placeholder_healthcareprovider;
                theme.privatePlaceholder = EmojiIds.placeholder_privateperson;

                theme.privateTitle = ResourceIds.hash_9dad5e9b53cd0d22defb9807c154339c;

                theme.coworkerSubtitle = ResourceIds.hash_b7589baa36eedf04ef4660f88feaad93;
                theme.groupTitle = ResourceIds.hash_44a6dc90f5c839913e7d5a3aaf297c80;
                theme.groupSubtitle = ResourceIds.hash_c6a1d2e29ebd2ae770b425c3cd5935b5;
                theme.roomTitle = ResourceIds.hash_299033f2466120f0133ae2e55b36ed84;

                theme.contactHint = ResourceIds.hash_7f70af685bce7444c2fc050ae6c683a3;
                theme.privateHint = ResourceIds.hash_3c8a71424a052527307b07b28963733f;

                theme.coworkerDescription = ResourceIds.hash_106b1a4382ee0a9399ec736fadc85fcf;
                theme.contactDescription = ResourceIds.hash_a1488ef5ceb2d6fc90c90c90a167e25f;

                theme.contactLabel = ResourceIds.hash_443e9c3dad09109984a11e915fdd23eb;
                theme.privateLabel = ResourceIds.hash_d46e2a5a60835b4a2cd6a00114b912bf;
                theme.groupLabel = ResourceIds.hash_290725c41b07bdf1c7aba0aaedf303ef;
                theme.roomLabel = ResourceIds.hash_29793641d5f795e627c20df1d3541abd;
            }
            else if (groupType.equalsIgnoreCase("zaurus")) {

                // Under this type the coworker slots reuse the contact icon and placeholder, and
                // the contact slots take the healthcare provider ones.
                theme.coworkerIcon = EmojiIds.icon_contact;
                theme.coworkerDarkIcon = EmojiIds.icon_user_dark;
                theme.contactIcon = EmojiIds.icon_healthcareprovider;
                theme.userDarkIcon = EmojiIds.icon_healthcareprofessional_dark;

                // Private and group icons switch to the care recipient and room variants.
                theme.privateIcon = EmojiIds.icon_carerecipient_white;
                theme.privateDarkIcon = EmojiIds.icon_carerecipient_dark;
                theme.groupWhiteIcon = EmojiIds.icon_room_white;
                theme.groupSmallWhiteIcon = EmojiIds.icon_room_small_white;
                theme.userGroupDarkIcon = EmojiIds.icon_user_room_dark;

                theme.coworkerPlaceholder = EmojiIds.placeholder_contact;
                theme.contactPlaceholder = EmojiIds.placeholder_healthcareprovider;
                theme.privatePlaceholder = EmojiIds.placeholder_carerecipient;

                theme.coworkerTitle = ResourceIds.hash_f096bdd4e4f6ab88a55095a1f3f23be8;
                theme.privateTitle = ResourceIds.hash_9e8b160226c9fe22a910c782ce5076e2;

                theme.coworkerSubtitle = ResourceIds.hash_40bed7cf9b3d4bb3a3d7a7e3eb18c5eb;
                theme.contactSubtitle = ResourceIds.hash_3b878279a04dc47d60932cb294d96259;
                theme.privateSubtitle = ResourceIds.hash_4470e4fa7f6169a6267d7a5b08557c1e;

                theme.groupSubtitle = ResourceIds.hash_06b4423e9d636aac1fb52f0207203bc6;
                theme.roomTitle = ResourceIds.hash_cbb82b745c094bfd47efca06378ecd6f;
                theme.roomSubtitle = ResourceIds.hash_317d0def896888bf894876fbb26e0f38;

                theme.contactHint = ResourceIds.hash_431544a1c20fc0f6a81f6247002aabde;
                theme.privateHint = ResourceIds.hash_3f86dd664eb64cf9259bc5065b9344bd;
                theme.groupHint = ResourceIds.hash_17ddcb9c3d7c5dbc9804b072e3bc536b;
                theme.roomHint = ResourceIds.hash_aa2fe381bb66bb89b1ece7077518bfdd;

                theme.coworkerDescription = ResourceIds.hash_ecd4da5a8b19899952e64d1d425af851;
                theme.contactDescription = ResourceIds.hash_aedf28b92b9dbe073e2436ebd7af5d38;
                theme.privateDescription = ResourceIds.hash_37f306435a62ba6a89cb0d0b8dc199fc;
                theme.groupDescription = ResourceIds.hash_d6c9b4186b620aae68bbb2b9c9714019;
                theme.roomDescription = ResourceIds.hash_16880a33fd9593df1a737b545e9a5506;

                theme.coworkerButton = ResourceIds.hash_7e3f740fbd0d3bb34e7cce31e7609308;
                theme.contactButton = ResourceIds.hash_96dfc47b3591216fed78388c47640a2f;
                theme.privateButton = ResourceIds.hash_e49c455845b3bc8a031aa058f270599e;
                theme.groupButton = ResourceIds.hash_3f757e14883638372cad58d8f330f16f;
                theme.roomButton = ResourceIds.hash_a805c5effda136d7dfe04274646a8176;

                theme.coworkerAction = ResourceIds.hash_bfbd882d8917770e693f484dcef3e3a5;
                theme.contactAction = ResourceIds.hash_a73ec105ee6c32c84e50fe1169d412c0;
                theme.privateAction = ResourceIds.hash_1c09d1bdb68e2b1a451453a6d6462944;
                theme.groupAction = ResourceIds.hash_85e0f1d78e44bee07bc22c05d0421299;
                theme.roomAction = ResourceIds.hash_0066eac3ff266a454da7d23dd75c3e36;

                theme.coworkerMessage = ResourceIds.hash_a3767d14223a91ac4966c3623236759d;
                theme.contactMessage = ResourceIds.hash_dd9f60a8b610ad8005c88fb8eca91285;
                theme.privateMessage = ResourceIds.hash_c49c1b1693c84c8fbd0a4f6f266be80f;
                theme.groupMessage = ResourceIds.hash_40f1397d5aec4fccb282ebe325250cfa;
                theme.roomMessage = ResourceIds.hash_f8fbcf5dae5ab70d978f28a993d4a485;

                theme.coworkerError = ResourceIds.hash_c941fb2db29188b67b2e8a0d6c61f936;
                theme.contactError = ResourceIds.hash_f4b165ad842cc58a96875342dbc9aa06;
                theme.privateError = ResourceIds.hash_f2d2a958beeb7c2f80206fc23ca0744b;
                theme.groupError = ResourceIds.hash_5b77a435a2ebd6e8fd2d309a06735d67;
                theme.roomError = ResourceIds.hash_518f91c3b6e437fd435e7b91727f23cb;

                theme.coworkerEmpty = ResourceIds.hash_db16ef0103fb02bfdcbb94d8748697b2;
                theme.contactEmpty = ResourceIds.hash_3d6ba9242d11140573457540f160beea;
                theme.privateEmpty = ResourceIds.hash_2f49df8749fa7dcb7decc94896a3f10a;
                theme.groupEmpty = ResourceIds.hash_263e30142919302aa822d449a4f4d698;
                theme.roomEmpty = ResourceIds.hash_b419072c198f99f6708d6c0d75f02d2a;

                theme.coworkerLabel = ResourceIds.hash_991c6ef92a18ccd2bc86b06fc7dbed58;
                theme.contactLabel = ResourceIds.hash_fae2acd24c387c89aaa19e3642b5e4da;
                theme.privateLabel = ResourceIds.hash_d643613cb32c7650647d3582517ca2d7;
                theme.groupLabel = ResourceIds.hash_d2998bd14cc33714cfc5e25d31d664e1;
                theme.roomLabel = ResourceIds.hash_03b6b8720dfff42207725a13f26e421c;
            }

            // Caches the finished object. From here on getInstance skips the whole build and no
            // longer consults AppConfig.
            instance = theme;
        }

        return instance;
    }

    //resource groups
    public int coworkerTitle;
    /**
     * These fields, with coworkerTitle above, are the coworker text ids. To add a new text kind,
     * add a field in each of the five groups, set it in the defaults, and set it in each branch
     * where it should differ.
     */
    public int coworkerSubtitle;
    public int coworkerHint;
    public int coworkerDescription;
    public int coworkerButton;
    public int coworkerAction;
    public int coworkerMessage;
    public int coworkerError;
    public int coworkerEmpty;
    public int coworkerLabel;

    /**
     * Contact text ids; zaurus replaces all of them except contactTitle.
     */
    public int contactTitle;
    public int contactSubtitle;
    public int contactHint;
    public int contactDescription;
    public int contactButton;
    public int contactAction;
    public int contactMessage;
    public int contactError;
    public int contactEmpty;
    public int contactLabel;

    /**
     * Private text ids; healthcare replaces title, hint and label, and zaurus replaces all ten.
     */
    public int privateTitle;
    public int privateSubtitle;
    public int privateHint;
    public int privateDescription;
    public int privateButton;
    public int privateAction;
    public int privateMessage;
    public int privateError;
    public int privateEmpty;
    public int privateLabel;

    /**
     * Group text ids; groupTitle ends up with the same id under every group type.
     */
    public int groupTitle;
    public int groupSubtitle;
    public int groupHint;
    public int groupDescription;
    public int groupButton;
    public int groupAction;
    public int groupMessage;
    public int groupError;
    public int groupEmpty;
    public int groupLabel;

    /**
     * Room text ids; healthcare changes only roomTitle and roomLabel.
     */
    public int roomTitle;
    public int roomSubtitle;
    public int roomHint;
    public int roomDescription;
    public int roomButton;
    public int roomAction;
    public int roomMessage;
    public int roomError;
    public int roomEmpty;
    public int roomLabel;

    //icon groups
    public int coworkerIcon;
    /**
     * Icon and placeholder ids for the coworker slots. Healthcare leaves their values at the
     * defaults, and zaurus maps them to the contact artwork.
     */
    public int coworkerDarkIcon;
    public int coworkerPlaceholder;

    /**
     * userDarkIcon is grouped with the contact ids. Zaurus sets it to the healthcare professional
     * dark icon, and healthcare keeps the default.
     */
    public int contactIcon;
    public int userDarkIcon;
    public int contactPlaceholder;

    /**
     * Private icons; only zaurus gives them values other than the defaults.
     */
    public int privateIcon;
    public int privateDarkIcon;
    public int privatePlaceholder;

    /**
     * Group icons in white, small white and dark variants; only zaurus switches them to room
     * artwork.
     */
    public int groupWhiteIcon;
    public int groupSmallWhiteIcon;
    public int userGroupDarkIcon;

    /**
     * Set only in the defaults, so it is the same under every group type.
     */
    public int peoplePlaceholder;
}
