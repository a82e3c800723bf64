/*
 * Builds the ObjectBox schema for the app's stored data and hands it, with the matching
 * entity-info instances, to a BoxStoreBuilder. builder() asks getModel() for the model bytes, and
 * getModel() creates one ModelBuilder and sets the three highest id/uid pairs on it. It then
 * passes that ModelBuilder through one private build method per entity. Each build method opens an
 * EntityBuilder, gives it an entity pair, the highest property pair and the no-arg-constructor
 * flag, declares every property with its own pair, type and flags, and closes it with entityDone
 * before the next one starts. The only state is the ModelBuilder of one getModel run, so every
 * call yields a fresh model.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Builds the binary model for 25 entities, and a BoxStoreBuilder that carries it together with one
 * entity-info instance per entity. Every id/uid pair below is part of that model. Changing a pair,
 * or giving the same pair to two entities or two properties, makes the bytes describe a different
 * schema.
 */
public class MyObjectBox {

    /**
     * Builds a BoxStoreBuilder from freshly built model bytes, since getModel runs again on every
     * call. It then registers one entity-info instance for each entity built in getModel, in the
     * same order.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes and the instances registered below must describe the same entities, so a
        // new entity needs both a build method called from getModel and a line here.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Account_.__INSTANCE);
        builder.entity(MessagePayloadUser_.__INSTANCE);
        builder.entity(ChatMember_.__INSTANCE);
        builder.entity(Verification_.__INSTANCE);
        builder.entity(Attachment_.__INSTANCE);
        builder.entity(CryptoSignedPreKey_.__INSTANCE);
        builder.entity(Device_.__INSTANCE);
        builder.entity(CryptoState_.__INSTANCE);
        builder.entity(ThemeData_.__INSTANCE);
        builder.entity(MessageData_.__INSTANCE);
        builder.entity(MessagePayloadAnswer_.__INSTANCE);
        builder.entity(MessagePayload_.__INSTANCE);
        builder.entity(CryptoMessageKey_.__INSTANCE);
        builder.entity(CryptoSessionId_.__INSTANCE);
        builder.entity(CryptoPreKey_.__INSTANCE);
        builder.entity(CryptoReceiverKeyBundle_.__INSTANCE);
        builder.entity(Chat_.__INSTANCE);
        builder.entity(DisclaimerData_.__INSTANCE);
        builder.entity(CryptoBody_.__INSTANCE);
        builder.entity(ChatDisclaimer_.__INSTANCE);
        builder.entity(MessagePayloadOption_.__INSTANCE);
        builder.entity(Company_.__INSTANCE);
        builder.entity(IdentityProvider_.__INSTANCE);
        builder.entity(UserInfo_.__INSTANCE);
        builder.entity(CryptoIdentityKey_.__INSTANCE);
        // The builder is returned unopened, so the caller can still set options such as a
        // directory before building the store; nothing in this class opens a store.
        return builder;
    }

    /**
     * Writes every entity, then the model table that refers to them, and returns the finished
     * bytes. The three "last" pairs must equal the highest pairs used by the entities:
     * lastEntityId 25 is CryptoPreKey's entity pair and lastIndexId 47 is the index pair of
     * CryptoMessageKey.stateDataId. lastRelationId has no matching pair among these entities.
     */
    private static byte[] getModel() {
        // A new ModelBuilder on each call means two calls to builder() never share half-written
        // model state.
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity ids 1 through 25 are each used by exactly one build method below, so 25 is both
        // the entity count and the highest id; a new entity would take id 26, and this pair would
        // have to follow it.
        modelBuilder.lastEntityId(25, 5007738623266103392L);
        // The index ids in use are 12, 16 and every number from 25 to 47, one for each relation
        // property, 25 in all; no index id below 25 other than 12 and 16 appears in this model.
        modelBuilder.lastIndexId(47, 6023646958708930454L);
        // Every link in this model is a relation property inside a single entity, each with its
        // own index pair, and none declares a standalone relation, so this pair is only carried
        // along.
        modelBuilder.lastRelationId(15, 2552553434071869257L);
        // The call order matches the registration order in builder(); targets are passed by name,
        // and Account already names UserInfo here before buildEntityUserInfo runs.
        buildEntityAccount(modelBuilder);
        buildEntityMessagePayloadUser(modelBuilder);
        buildEntityChatMember(modelBuilder);
        buildEntityVerification(modelBuilder);
        buildEntityAttachment(modelBuilder);
        buildEntityCryptoSignedPreKey(modelBuilder);
        buildEntityDevice(modelBuilder);
        buildEntityCryptoState(modelBuilder);
        buildEntityThemeData(modelBuilder);
        buildEntityMessageData(modelBuilder);
        buildEntityMessagePayloadAnswer(modelBuilder);
        buildEntityMessagePayload(modelBuilder);
        buildEntityCryptoMessageKey(modelBuilder);
        buildEntityCryptoSessionId(modelBuilder);
        buildEntityCryptoPreKey(modelBuilder);
        buildEntityCryptoReceiverKeyBundle(modelBuilder);
        buildEntityChat(modelBuilder);
        buildEntityDisclaimerData(modelBuilder);
        buildEntityCryptoBody(modelBuilder);
        buildEntityChatDisclaimer(modelBuilder);
        buildEntityMessagePayloadOption(modelBuilder);
        buildEntityCompany(modelBuilder);
        buildEntityIdentityProvider(modelBuilder);
        buildEntityUserInfo(modelBuilder);
        buildEntityCryptoIdentityKey(modelBuilder);
        // All 25 entities have been closed by entityDone at this point, and build() writes the
        // model table over them and returns the bytes.
        return modelBuilder.build();
    }

    /**
     * Account has 46 properties with ids 1 to 13, 16 to 47 and 49; ids 14, 15 and 48 appear
     * nowhere in it, and a new property takes 50.
     */
    private static void buildEntityAccount(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Account");
        // In every build method the pair given to lastPropertyId repeats the pair of the
        // highest-numbered property, here userDataId with id 49 and the same uid, whatever its
        // position in the calls.
        entityBuilder.id(8, 4947648343551553561L).lastPropertyId(49, 8943002606423626159L);
        // USE_NO_ARG_CONSTRUCTOR makes ObjectBox create Account objects through a constructor
        // without arguments and then set their fields; every entity in this model carries the
        // flag, so every entity class needs such a constructor.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // The ID flag marks this Long as the object id; every entity here calls it "id" with
        // property id 1, and under ObjectBox rules a put with id 0 gets a new id from the store.
        entityBuilder.property("id", PropertyType.Long).id(1, 2656834762452825847L)
                .flags(PropertyFlags.ID);
        // String properties carry no flags anywhere in this model, so each of them may be stored
        // as null.
        entityBuilder.property("jid", PropertyType.String).id(2, 6212208736622239883L);
        entityBuilder.property("xmpp", PropertyType.String).id(3, 6634357036746967035L);
        // NOT_NULL on a Bool matches a primitive boolean field, so a value is always present and
        // an unset one reads back as false.
        entityBuilder.property("active", PropertyType.Bool).id(4, 8460089572798598830L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("privateAccount", PropertyType.Bool).id(5, 3862392086817077661L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.String).id(6, 2322430332951097983L);
        entityBuilder.property("email", PropertyType.String).id(7, 5830204958253878042L);
        // companyId and companyName are plain Strings; Account has no relation property to
        // Company, so the model itself ties an account to no company row.
        entityBuilder.property("companyId", PropertyType.String).id(8, 6552796160928309667L);
        entityBuilder.property("companyName", PropertyType.String).id(9, 1931125836022572888L);
        entityBuilder.property("isCompanyAdmin", PropertyType.Bool).id(10, 3038671341325088838L)
                .flags(PropertyFlags.NOT_NULL);
        // Date properties have no NOT_NULL flag, so lastSynchronization may be null; ObjectBox
        // keeps a Date as a millisecond timestamp.
        entityBuilder.property("lastSynchronization", PropertyType.Date).id(11, 2482734466558531569L);
        entityBuilder.property("ownJid", PropertyType.String).id(12, 1114762581496687392L);
        entityBuilder.property("shared", PropertyType.Bool).id(13, 1018031953063631786L)
                .flags(PropertyFlags.NOT_NULL);
        // The three limits are NOT_NULL Longs, 64-bit primitives that cannot be null; their ids
        // start at 16 because 14 and 15 are not used by this entity.
        entityBuilder.property("threadMembersLimit", PropertyType.Long).id(16, 4530507931011191143L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("filesLimit", PropertyType.Long).id(17, 260354065181416413L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("fileSizeLimit", PropertyType.Long).id(18, 5147210917247069195L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featurePinRequired", PropertyType.Bool).id(19, 661935467622680780L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featurePdfExport", PropertyType.Bool).id(20, 4524328064548277111L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureInviteUser", PropertyType.Bool).id(21, 3382525674012535790L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureAdvancedThreadSettings", PropertyType.Bool).id(22, 8421931646103817596L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureCoworkers", PropertyType.Bool).id(23, 7724028867294489749L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureCreateThread", PropertyType.Bool).id(24, 8282023041729699312L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureConferencing", PropertyType.Bool).id(25, 59290913395978150L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureCustomTheme", PropertyType.Bool).id(26, 2000845274785744384L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureMessageStatus", PropertyType.Bool).id(27, 2590120252374490021L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureSeenBy", PropertyType.Bool).id(28, 8803388768470560667L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureLike", PropertyType.Bool).id(29, 8292560022793164066L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureShowNotificationContext", PropertyType.Bool).id(30, 6304892829673565373L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("featureThreadMemberAsContact", PropertyType.Bool).id(31, 2331078620552010424L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("canGenerateLoginQR", PropertyType.Bool).id(32, 9102072528228069545L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("useVerificationServices", PropertyType.Bool).id(33, 6927472669319891979L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("hasCryptoChats", PropertyType.Bool).id(34, 3386591298647781271L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("mailConversationSend", PropertyType.Bool).id(35, 8435515968278342694L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("companyActive", PropertyType.Bool).id(36, 4702325856170061599L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("allowAllDomains", PropertyType.Bool).id(37, 8909634195070473661L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("canExportPdf", PropertyType.Bool).id(38, 8613597333370174071L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("canLike", PropertyType.Bool).id(39, 2605206193807839002L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("canDelete", PropertyType.Bool).id(40, 1133576673377972706L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("canShare", PropertyType.Bool).id(41, 7206827683458222472L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("pinRequired", PropertyType.Bool).id(42, 6604656441764025655L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("showNotificationContext", PropertyType.Bool).id(43, 8120178684030677328L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("showVerificationWarning", PropertyType.Bool).id(44, 6857371147879424450L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("canVerifyAccount", PropertyType.Bool).id(45, 4601035188307580282L)
                .flags(PropertyFlags.NOT_NULL);
        // themeId is a String only; Account has no relation property to ThemeData, so any link to
        // a theme row has to be matched by value.
        entityBuilder.property("themeId", PropertyType.String).id(46, 2965092509526412959L);
        entityBuilder.property("themeModified", PropertyType.Date).id(47, 9160580446435926753L);
        // The stored Long is the id of one UserInfo object, reached through the relation named
        // userData; 0 means no target, and INDEX_PARTIAL_SKIP_ZERO keeps those rows out of index
        // 33. VIRTUAL marks that the entity class has no plain field of this name, the value
        // belonging to the relation instead.
        entityBuilder.property("userDataId", "UserInfo", "userData", PropertyType.Relation).id(49, 8943002606423626159L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(33, 3123639530093247137L);
        // entityDone closes Account so the ModelBuilder can start the next entity; every build
        // method ends with this call.
        entityBuilder.entityDone();
    }

    /**
     * Links one UserInfo to one MessagePayload through two relations; its property ids are 1, 2, 5
     * and 6, while 3 and 4 appear nowhere.
     */
    private static void buildEntityMessagePayloadUser(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("MessagePayloadUser");
        // lastPropertyId names 6, payloadDataId, even though userDataId with id 5 is declared
        // after it: the rule follows the numbers, not the call order.
        entityBuilder.id(2, 21993767775005335L).lastPropertyId(6, 8380361333667427632L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 4169230956402497572L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("userJid", PropertyType.String).id(2, 8502508963976983566L);
        // ObjectBox matches properties by their pairs, so swapping these two calls leaves the
        // schema as it is, while changing a number or uid does not; index 41 belongs to
        // payloadDataId and index 29 to userDataId.
        entityBuilder.property("payloadDataId", "MessagePayload", "payloadData", PropertyType.Relation).id(6, 8380361333667427632L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(41, 2481421792761433844L);
        entityBuilder.property("userDataId", "UserInfo", "userData", PropertyType.Relation).id(5, 4647503890456475853L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(29, 1013667113000281212L);
        entityBuilder.entityDone();
    }

    /**
     * A row with only its id and two relations, tying one UserInfo to one Chat; ids 2 and 3 are
     * unused, so the relations sit at 4 and 5 with indexes 39 and 40.
     */
    private static void buildEntityChatMember(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ChatMember");
        entityBuilder.id(17, 7634724210877099034L).lastPropertyId(5, 2925862575211670533L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 4228854580049757870L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("userDataId", "UserInfo", "userData", PropertyType.Relation).id(4, 6792045842462886049L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(39, 6832671299919839067L);
        entityBuilder.property("chatDataId", "Chat", "chatData", PropertyType.Relation).id(5, 2925862575211670533L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(40, 3144310726986725890L);
        entityBuilder.entityDone();
    }

    /**
     * Points at up to three other objects, an IdentityProvider, a UserInfo and a Company, each
     * through its own indexed relation where 0 means unset.
     */
    private static void buildEntityVerification(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Verification");
        // lastPropertyId 9 is providerDataId, the first relation declared, and not companyDataId,
        // which is declared last but holds id 8.
        entityBuilder.id(15, 1355068204677953618L).lastPropertyId(9, 3695472131788892775L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 1834845684253843182L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("verificationType", PropertyType.String).id(2, 3425959792852088167L);
        // verificationDate may be null like every Date here, so a record can exist without a date.
        entityBuilder.property("verificationDate", PropertyType.Date).id(3, 4303822855905000066L);
        entityBuilder.property("providerDataId", "IdentityProvider", "providerData", PropertyType.Relation).id(9, 3695472131788892775L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(46, 1253645156295349826L);
        entityBuilder.property("userDataId", "UserInfo", "userData", PropertyType.Relation).id(7, 6294896726464570744L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(38, 4217824506917401106L);
        // Verification is the only entity in this model with a relation to Company; Account, Chat,
        // UserInfo and DisclaimerData hold company values as Strings only.
        entityBuilder.property("companyDataId", "Company", "companyData", PropertyType.Relation).id(8, 7275671130998795340L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(45, 8287207488091528691L);
        entityBuilder.entityDone();
    }

    /**
     * Attachment has 16 properties with ids 1 to 14, 16 and 17; id 15 appears nowhere, and the two
     * relations point at Account and MessageData.
     */
    private static void buildEntityAttachment(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Attachment");
        entityBuilder.id(10, 1255933907770774953L).lastPropertyId(17, 8021412386728198163L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 2198214062874189466L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("accountJid", PropertyType.String).id(2, 7768041443202896915L);
        entityBuilder.property("attachmentId", PropertyType.String).id(3, 3087230071389261430L);
        entityBuilder.property("name", PropertyType.String).id(4, 7253186705786576944L);
        entityBuilder.property("mime", PropertyType.String).id(5, 1571368723775312574L);
        entityBuilder.property("md5sum", PropertyType.String).id(6, 761075381004612826L);
        // size is a NOT_NULL Long, a primitive, so an attachment whose size was never set reads
        // back as 0 rather than null.
        entityBuilder.property("size", PropertyType.Long).id(7, 8466353716837827306L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("hasPreview", PropertyType.Bool).id(8, 1536966704884785942L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("path", PropertyType.String).id(9, 7333853157288042468L);
        entityBuilder.property("date", PropertyType.Date).id(10, 6024477546640739117L);
        entityBuilder.property("messageReferenceId", PropertyType.String).id(11, 8845075278584880532L);
        entityBuilder.property("conversation", PropertyType.String).id(12, 5787929841209727640L);
        entityBuilder.property("threadJid", PropertyType.String).id(13, 2038576870579009117L);
        entityBuilder.property("hidden", PropertyType.Bool).id(14, 7481257277066319268L)
                .flags(PropertyFlags.NOT_NULL);
        // accountDataId with id 17 is declared before messageId with id 16, and lastPropertyId
        // follows 17; messageId's index 12 is the lowest index id in the model.
        entityBuilder.property("accountDataId", "Account", "accountData", PropertyType.Relation).id(17, 8021412386728198163L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(25, 5489747978502401383L);
        entityBuilder.property("messageId", "MessageData", "message", PropertyType.Relation).id(16, 4086913846212306972L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(12, 7254646959935435385L);
        entityBuilder.entityDone();
    }

    /**
     * Has the same five property names and types as CryptoPreKey and CryptoIdentityKey, yet it is
     * a separate table because its entity pair 23 and its property uids differ from theirs.
     */
    private static void buildEntityCryptoSignedPreKey(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CryptoSignedPreKey");
        entityBuilder.id(23, 1029386839308835278L).lastPropertyId(5, 8757929280450382060L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 5235593356572565058L)
                .flags(PropertyFlags.ID);
        // regId and the key and signature fields are unflagged Strings, so each may be null and
        // the model sets no length or format on them.
        entityBuilder.property("regId", PropertyType.String).id(2, 2016852503461934154L);
        entityBuilder.property("publicKey", PropertyType.String).id(3, 7368273359907300298L);
        entityBuilder.property("privateKey", PropertyType.String).id(4, 5133503700065370811L);
        entityBuilder.property("signature", PropertyType.String).id(5, 8757929280450382060L);
        entityBuilder.entityDone();
    }

    /**
     * Property ids run 1 to 6, then 9 and 10; 7 and 8 are unused. A device row points at both an
     * Account and a UserInfo, indexed as 34 and 35.
     */
    private static void buildEntityDevice(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Device");
        entityBuilder.id(12, 8723093558118719964L).lastPropertyId(10, 3926988509490060327L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 8080375769978827066L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("userJid", PropertyType.String).id(2, 9175581193559602981L);
        entityBuilder.property("machineId", PropertyType.String).id(3, 4058995322656314398L);
        entityBuilder.property("deviceId", PropertyType.String).id(4, 6873816466095613120L);
        entityBuilder.property("deviceType", PropertyType.String).id(5, 805186632735432932L);
        entityBuilder.property("deviceName", PropertyType.String).id(6, 5030470749491892409L);
        // Both relations are NOT_NULL in the model only in the sense that 0 stands for no target,
        // so a device with neither account nor user is still stored.
        entityBuilder.property("accountDataId", "Account", "accountData", PropertyType.Relation).id(9, 8592215659883672772L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(34, 6004982555387497138L);
        entityBuilder.property("userDataId", "UserInfo", "userData", PropertyType.Relation).id(10, 3926988509490060327L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(35, 8729433072006146255L);
        entityBuilder.entityDone();
    }

    /**
     * Fifteen properties with ids 1 to 15 and no gaps: nullable String key fields and NOT_NULL Int
     * and Bool values. CryptoState declares no relation; CryptoMessageKey points here through
     * stateDataId.
     */
    private static void buildEntityCryptoState(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CryptoState");
        entityBuilder.id(19, 4515133645864518289L).lastPropertyId(15, 6489206312643023974L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 711683454942449814L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("regId", PropertyType.String).id(2, 3305836090605641342L);
        entityBuilder.property("remoteRegId", PropertyType.String).id(3, 5099970747439776236L);
        // version is a NOT_NULL Int, a 32-bit primitive; counter, prevCounter and remoteCounter
        // below are stored the same way, so values beyond the int range cannot be held.
        entityBuilder.property("version", PropertyType.Int).id(4, 8245219112734077878L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("initiated", PropertyType.Bool).id(5, 2630397396975609529L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("ratchet", PropertyType.Bool).id(6, 6073206404437629574L)
                .flags(PropertyFlags.NOT_NULL);
        // The key fields are unflagged Strings, so an entity can be saved with any of them null.
        entityBuilder.property("rootKey", PropertyType.String).id(7, 2167764171811870850L);
        entityBuilder.property("chainKey", PropertyType.String).id(8, 7809780806302114356L);
        entityBuilder.property("ratchetKey", PropertyType.String).id(9, 7293536853744470558L);
        entityBuilder.property("ratchetKeyPrivate", PropertyType.String).id(10, 6030114495992374712L);
        entityBuilder.property("remoteChainKey", PropertyType.String).id(11, 8724221572055104874L);
        entityBuilder.property("remoteRatchetKey", PropertyType.String).id(12, 5444559924840123038L);
        entityBuilder.property("counter", PropertyType.Int).id(13, 814556448925032099L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("prevCounter", PropertyType.Int).id(14, 511809962722171016L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("remoteCounter", PropertyType.Int).id(15, 6489206312643023974L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * Holds entity id 1. The nine colour properties, ids 6 to 14, are NOT_NULL Ints, so an unset
     * colour reads back as 0.
     */
    private static void buildEntityThemeData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ThemeData");
        entityBuilder.id(1, 228301946516255966L).lastPropertyId(15, 7938355777084361792L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 2204661555564350297L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("themeId", PropertyType.String).id(2, 6522498086111262533L);
        entityBuilder.property("modified", PropertyType.Date).id(3, 121181999437517954L);
        entityBuilder.property("name", PropertyType.String).id(4, 3682418151742372441L);
        entityBuilder.property("topBarLogoUrl", PropertyType.String).id(5, 6036661168397150525L);
        entityBuilder.property("avatarBackgroundColor", PropertyType.Int).id(6, 7336239705512422373L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("buttonColor", PropertyType.Int).id(7, 1943334992387910259L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("buttonActiveColor", PropertyType.Int).id(8, 2869969646056725496L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("linkColor", PropertyType.Int).id(9, 561196624059890983L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("mainColor", PropertyType.Int).id(10, 2504659433610614697L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("mainActiveColor", PropertyType.Int).id(11, 2133038984530175736L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("topColor", PropertyType.Int).id(12, 6719168495463192911L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("topActiveColor", PropertyType.Int).id(13, 5889622394646577091L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("topMenuActiveColor", PropertyType.Int).id(14, 6201165149536744515L)
                .flags(PropertyFlags.NOT_NULL);
        // NON_PRIMITIVE_TYPE instead of NOT_NULL marks a boxed Boolean, so this value can be true,
        // false or null; it is the only Bool in the model without NOT_NULL.
        entityBuilder.property("logoActionBarTransparency", PropertyType.Bool).id(15, 7938355777084361792L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.entityDone();
    }

    /**
     * Properties use ids 1 to 23, 26 and 27, 25 in all; 24 and 25 are unused. Two relations tie
     * each message to its Chat and its UserInfo, indexed as 30 and 31.
     */
    private static void buildEntityMessageData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("MessageData");
        entityBuilder.id(4, 4276395501201284627L).lastPropertyId(27, 3710002297228549934L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 2157955753951237997L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("message", PropertyType.String).id(2, 5405685549555127534L);
        entityBuilder.property("hasSeen", PropertyType.Bool).id(3, 3461572961611187889L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("received", PropertyType.Bool).id(4, 2461992156860373010L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("firstSendAttempt", PropertyType.Bool).id(5, 8382037691842120318L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isOwner", PropertyType.Bool).id(6, 6861661129218700372L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isDeleted", PropertyType.Bool).id(7, 5967515974845859450L)
                .flags(PropertyFlags.NOT_NULL);
        // numLikes is a NOT_NULL Long, so it is a 64-bit primitive that reads back as 0 when never
        // set.
        entityBuilder.property("numLikes", PropertyType.Long).id(8, 7413140812718583L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("hasLiked", PropertyType.Bool).id(9, 3485312767235817928L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("inOrder", PropertyType.Bool).id(10, 1804213269194733081L)
                .flags(PropertyFlags.NOT_NULL);
        // latitude and longitude are NOT_NULL Doubles, so a message without a location still
        // stores two numbers and the model has no null to mark an absent position.
        entityBuilder.property("latitude", PropertyType.Double).id(11, 3753593869520572681L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("longitude", PropertyType.Double).id(12, 961915742204252425L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.String).id(13, 1029082878222958339L);
        entityBuilder.property("userJid", PropertyType.String).id(14, 2101122644356853315L);
        entityBuilder.property("referenceId", PropertyType.String).id(15, 2963767159228170460L);
        // created and lifespan are both Dates, each stored as a millisecond timestamp and each
        // allowed to be null.
        entityBuilder.property("created", PropertyType.Date).id(16, 4215977970942022021L);
        entityBuilder.property("lifespan", PropertyType.Date).id(17, 1442025033294175916L);
        entityBuilder.property("type", PropertyType.String).id(18, 6620450332361710638L);
        entityBuilder.property("byJid", PropertyType.String).id(19, 5478501624747927583L);
        entityBuilder.property("client", PropertyType.String).id(20, 6754096642677492361L);
        entityBuilder.property("checksum", PropertyType.String).id(21, 4125401557463251765L);
        entityBuilder.property("generatedChecksum", PropertyType.String).id(22, 8652483575435782460L);
        entityBuilder.property("checksumStatus", PropertyType.String).id(23, 5265545153410007274L);
        // chatDataId and userDataId hold the ids 26 and 27; 27 is the highest, which is why
        // lastPropertyId repeats userDataId's pair.
        entityBuilder.property("chatDataId", "Chat", "chatData", PropertyType.Relation).id(26, 1499850731215748968L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(30, 7524794529437783906L);
        entityBuilder.property("userDataId", "UserInfo", "userData", PropertyType.Relation).id(27, 3710002297228549934L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(31, 2865490995031504734L);
        entityBuilder.entityDone();
    }

    /**
     * Property ids 1 to 4, 7 and 8; 5 and 6 are unused. Each answer row points at one
     * MessagePayload through index 42 and one UserInfo through index 32.
     */
    private static void buildEntityMessagePayloadAnswer(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("MessagePayloadAnswer");
        entityBuilder.id(7, 7182845771235212843L).lastPropertyId(8, 3042769633339269901L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 8340676170683417279L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("answer", PropertyType.String).id(2, 7925768323463846310L);
        entityBuilder.property("userJid", PropertyType.String).id(3, 5239678043003446571L);
        entityBuilder.property("created", PropertyType.Date).id(4, 5968017763776266187L);
        // payloadDataId holds id 8 and is declared before userDataId with id 7, so lastPropertyId
        // follows payloadDataId.
        entityBuilder.property("payloadDataId", "MessagePayload", "payloadData", PropertyType.Relation).id(8, 3042769633339269901L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(42, 892081872560751549L);
        entityBuilder.property("userDataId", "UserInfo", "userData", PropertyType.Relation).id(7, 5970707112451873766L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(32, 8096761514853341224L);
        entityBuilder.entityDone();
    }

    /**
     * Built 21st in getModel and registered 21st in builder(); where the method sits in the class
     * has no effect on the model.
     */
    private static void buildEntityMessagePayloadOption(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("MessagePayloadOption");
        entityBuilder.id(11, 230515265178778990L).lastPropertyId(7, 2765359713571546853L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 519216040749988006L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("name", PropertyType.String).id(2, 7430198382244791703L);
        entityBuilder.property("label", PropertyType.String).id(3, 8478241669716255328L);
        entityBuilder.property("style", PropertyType.String).id(4, 6654180458963503444L);
        // answers is a NOT_NULL Int, a 32-bit primitive that reads back as 0 when never set.
        entityBuilder.property("answers", PropertyType.Int).id(5, 4848967309034829809L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("payloadDataId", "MessagePayload", "payloadData", PropertyType.Relation).id(7, 2765359713571546853L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(43, 4231764332804954631L);
        entityBuilder.entityDone();
    }

    /**
     * Property ids 1 to 7, 9 to 12 and 15 to 17, 14 in all; 8, 13 and 14 are unused. Three
     * relations point at MessageData, IdentityProvider and Device through indexes 16, 36 and 37.
     */
    private static void buildEntityMessagePayload(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("MessagePayload");
        entityBuilder.id(14, 282001890257004610L).lastPropertyId(17, 2508411573737059013L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 6309379360833883348L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("payloadType", PropertyType.String).id(2, 7113865870347654630L);
        entityBuilder.property("oldSubject", PropertyType.String).id(3, 571771653479149826L);
        entityBuilder.property("newSubject", PropertyType.String).id(4, 1470454482919597917L);
        entityBuilder.property("idpId", PropertyType.String).id(5, 1702820864485703804L);
        entityBuilder.property("idpTitle", PropertyType.String).id(6, 3121416875962983302L);
        entityBuilder.property("questionStyle", PropertyType.String).id(7, 8299836925464286440L);
        // deviceId, a plain String, holds id 17, the highest of this entity though declared
        // eighth, which is why lastPropertyId names it; it is a separate property from the
        // deviceDataId relation below.
        entityBuilder.property("deviceId", PropertyType.String).id(17, 2508411573737059013L);
        entityBuilder.property("devicePayloadType", PropertyType.String).id(9, 4804727826128603936L);
        entityBuilder.property("roomId", PropertyType.String).id(10, 8451197645465946515L);
        entityBuilder.property("multiAnswer", PropertyType.Bool).id(11, 1777208011987374916L)
                .flags(PropertyFlags.NOT_NULL);
        // messageDataId links the payload to one MessageData; MessagePayloadUser,
        // MessagePayloadAnswer and MessagePayloadOption each point back here through
        // payloadDataId.
        entityBuilder.property("messageDataId", "MessageData", "messageData", PropertyType.Relation).id(12, 1960650215531756286L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(16, 6393493558149829219L);
        entityBuilder.property("identityProviderDataId", "IdentityProvider", "identityProviderData", PropertyType.Relation).id(15, 5572236589358905469L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(36, 7723013071304191379L);
        entityBuilder.property("deviceDataId", "Device", "deviceData", PropertyType.Relation).id(16, 4896618803148441506L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(37, 2253571731771194942L);
        entityBuilder.entityDone();
    }

    /**
     * Holds key, authKey and iv as nullable Strings and links to one CryptoState through
     * stateDataId; ids 1 to 5 are used without gaps.
     */
    private static void buildEntityCryptoMessageKey(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CryptoMessageKey");
        entityBuilder.id(20, 3081819016921010457L).lastPropertyId(5, 4348851055600547453L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 3345239631338182670L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("key", PropertyType.String).id(2, 7854718740095991288L);
        entityBuilder.property("authKey", PropertyType.String).id(3, 2650212829446404711L);
        entityBuilder.property("iv", PropertyType.String).id(4, 438123179635861573L);
        entityBuilder.property("stateDataId", "CryptoState", "stateData", PropertyType.Relation).id(5, 4348851055600547453L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(47, 6023646958708930454L);
        entityBuilder.entityDone();
    }

    /**
     * Three properties with ids 1 to 3 and no relation; it differs from every other entity in how
     * its id is set.
     */
    private static void buildEntityCryptoSessionId(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CryptoSessionId");
        entityBuilder.id(18, 6033019912569006500L).lastPropertyId(3, 5912410056648935711L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // ID_SELF_ASSIGNABLE lets a caller put objects with its own non-zero id instead of only
        // taking one from the store; CryptoSessionId is the only entity here with this flag.
        entityBuilder.property("id", PropertyType.Long).id(1, 6590455396684274255L)
                .flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("userId", PropertyType.String).id(2, 1349276448943211534L);
        entityBuilder.property("sessionId", PropertyType.String).id(3, 5912410056648935711L);
        entityBuilder.entityDone();
    }

    /**
     * Built 15th in getModel although it holds the highest entity id; call order and entity ids
     * are independent of each other.
     */
    private static void buildEntityCryptoPreKey(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CryptoPreKey");
        entityBuilder.id(25, 5007738623266103392L).lastPropertyId(5, 7281575086164892388L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 7022886543177616085L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("regId", PropertyType.String).id(2, 750030631286715889L);
        entityBuilder.property("publicKey", PropertyType.String).id(3, 7151310680780307103L);
        entityBuilder.property("privateKey", PropertyType.String).id(4, 1830584732518686198L);
        entityBuilder.property("signature", PropertyType.String).id(5, 7281575086164892388L);
        entityBuilder.entityDone();
    }

    /**
     * Six properties with ids 1 to 6 and no relation, so the model ties a bundle to no other
     * entity; regId and remoteRegId are plain Strings.
     */
    private static void buildEntityCryptoReceiverKeyBundle(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CryptoReceiverKeyBundle");
        entityBuilder.id(22, 5915108948950220312L).lastPropertyId(6, 3860078457927181105L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 3664587379248327714L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("regId", PropertyType.String).id(2, 6001340210154746202L);
        entityBuilder.property("remoteRegId", PropertyType.String).id(3, 2630370949936822104L);
        entityBuilder.property("identityKey", PropertyType.String).id(4, 5752742790096825728L);
        entityBuilder.property("ratchetKey", PropertyType.String).id(5, 2139943431858713524L);
        entityBuilder.property("oneTimePreKey", PropertyType.String).id(6, 3860078457927181105L);
        entityBuilder.entityDone();
    }

    /**
     * Chat has 38 properties with ids 1 to 33 and 35 to 39; id 34 is unused. After id 32 they are
     * declared out of order, as 36, 37, 38, 33, 39 and then 35.
     */
    private static void buildEntityChat(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Chat");
        // lastPropertyId 39 follows whiteboard, the highest id, and not accountDataId, the last
        // property declared.
        entityBuilder.id(16, 5119399785215745244L).lastPropertyId(39, 5047310043486595247L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 6298648322867891970L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("subject", PropertyType.String).id(2, 3124098880908323048L);
        entityBuilder.property("jid", PropertyType.String).id(3, 2182308786878531566L);
        entityBuilder.property("closed", PropertyType.Bool).id(4, 4464067418473215133L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("deletedUser", PropertyType.Bool).id(5, 8222274249075185448L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isOwner", PropertyType.Bool).id(6, 3441692183441915665L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("ownerJid", PropertyType.String).id(7, 2134659923728434620L);
        entityBuilder.property("hasSeen", PropertyType.Bool).id(8, 8648338051221003739L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("bookmarked", PropertyType.Bool).id(9, 8210606272525634456L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("important", PropertyType.Bool).id(10, 6587061191842082574L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("companyId", PropertyType.String).id(11, 7185468220917702915L);
        entityBuilder.property("companyName", PropertyType.String).id(12, 6708385570800769762L);
        entityBuilder.property("autoClose", PropertyType.Bool).id(13, 5806845809822763259L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("allowMemberInvite", PropertyType.Bool).id(14, 8958055531526116069L)
                .flags(PropertyFlags.NOT_NULL);
        // closeAfter and expireAfter are NOT_NULL Longs; the model fixes no unit for them, and an
        // unset primitive reads back as 0.
        entityBuilder.property("closeAfter", PropertyType.Long).id(15, 3056212324900489593L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("coworkersOnly", PropertyType.Bool).id(16, 5376380411969689070L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("autoExpire", PropertyType.Bool).id(17, 2046200047961033925L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("expireAfter", PropertyType.Long).id(18, 5861747702351728336L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("mailConversation", PropertyType.Bool).id(19, 8371844206458055542L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("ownerForwardAllMessages", PropertyType.Bool).id(20, 909027319221039935L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("contactsForwardAllMessages", PropertyType.Bool).id(21, 6454747258873263498L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("coworkerForwardAllMessages", PropertyType.Bool).id(22, 2970787704984867632L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("hidden", PropertyType.Bool).id(23, 3056484107430930952L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("blocked", PropertyType.Bool).id(24, 2770371136412403144L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("endToEndEncrypted", PropertyType.Bool).id(25, 3282255374384422883L)
                .flags(PropertyFlags.NOT_NULL);
        // The four Dates of Chat, lastMessage, created, modified and lastSynchronization, are all
        // nullable, so a chat can be stored before any of them is known.
        entityBuilder.property("lastMessage", PropertyType.Date).id(26, 5717744730306418786L);
        entityBuilder.property("created", PropertyType.Date).id(27, 8218736451360021171L);
        entityBuilder.property("modified", PropertyType.Date).id(28, 7307814497860263091L);
        entityBuilder.property("type", PropertyType.String).id(29, 7565633719368974195L);
        entityBuilder.property("flag", PropertyType.String).id(30, 4141684258836566250L);
        entityBuilder.property("existsOnServer", PropertyType.Bool).id(31, 4726353925207156846L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("lastSynchronization", PropertyType.Date).id(32, 3802037521255392105L);
        entityBuilder.property("sipId", PropertyType.String).id(36, 7654440311763343791L);
        entityBuilder.property("guestAccessCode", PropertyType.String).id(37, 9200078783790266450L);
        entityBuilder.property("guestAccessUrlCode", PropertyType.String).id(38, 1100374249411367005L);
        entityBuilder.property("avatarUrl", PropertyType.String).id(33, 7324065387692292666L);
        entityBuilder.property("whiteboard", PropertyType.Bool).id(39, 5047310043486595247L)
                .flags(PropertyFlags.NOT_NULL);
        // The only relation of Chat points to Account through index 28; ChatMember, MessageData
        // and ChatDisclaimer each point here through their own chatDataId.
        entityBuilder.property("accountDataId", "Account", "accountData", PropertyType.Relation).id(35, 8853401153859540987L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(28, 8235853366756792940L);
        entityBuilder.entityDone();
    }

    /**
     * Six properties with ids 1 to 6 and no relation; ChatDisclaimer points here through
     * disclaimerDataId, and companyId and companyName are Strings, not a relation to Company.
     */
    private static void buildEntityDisclaimerData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("DisclaimerData");
        entityBuilder.id(6, 1977053197009486549L).lastPropertyId(6, 2565231075101257624L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 7622426288367131281L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("companyId", PropertyType.String).id(2, 5235210716351170270L);
        entityBuilder.property("disclaimerId", PropertyType.String).id(3, 6238355791720537562L);
        entityBuilder.property("modified", PropertyType.Date).id(4, 1352568556208027838L);
        entityBuilder.property("disclaimer", PropertyType.String).id(5, 4950638866281871566L);
        entityBuilder.property("companyName", PropertyType.String).id(6, 2565231075101257624L);
        entityBuilder.entityDone();
    }

    /**
     * A row tying one Chat to one DisclaimerData; ids 2 and 3 are unused, so its two relations sit
     * at 4 and 5 with indexes 26 and 27.
     */
    private static void buildEntityChatDisclaimer(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ChatDisclaimer");
        entityBuilder.id(9, 5677957583242136559L).lastPropertyId(5, 5570455808579093764L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 5657254609893394625L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("disclaimerDataId", "DisclaimerData", "disclaimerData", PropertyType.Relation).id(4, 8705833250332503042L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(26, 4773668055161707865L);
        entityBuilder.property("chatDataId", "Chat", "chatData", PropertyType.Relation).id(5, 5570455808579093764L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(27, 3744989054817271097L);
        entityBuilder.entityDone();
    }

    /**
     * Four nullable String fields and no relation; referenceId, threadJid and accountJid are text
     * only, so the model ties a body to no other entity.
     */
    private static void buildEntityCryptoBody(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CryptoBody");
        entityBuilder.id(24, 3689960124196348551L).lastPropertyId(5, 3399702328095470028L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 7190412430349730706L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("referenceId", PropertyType.String).id(2, 8886454441278112915L);
        entityBuilder.property("threadJid", PropertyType.String).id(3, 3901772052641718974L);
        entityBuilder.property("accountJid", PropertyType.String).id(4, 3965192118745982024L);
        entityBuilder.property("body", PropertyType.String).id(5, 3399702328095470028L);
        entityBuilder.entityDone();
    }

    /**
     * Only an id and two nullable Strings, with ids 1 to 3; Verification's companyDataId is the
     * only relation that points here.
     */
    private static void buildEntityCompany(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Company");
        entityBuilder.id(13, 4885644221816954027L).lastPropertyId(3, 9137131648054448663L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 2791491742189218299L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("companyId", PropertyType.String).id(2, 3912744048176742408L);
        entityBuilder.property("companyName", PropertyType.String).id(3, 9137131648054448663L);
        entityBuilder.entityDone();
    }

    /**
     * Twelve properties with ids 1 to 12. useExternalBrowser with id 12 is declared before
     * imageSmallPath and imageLargePath with ids 10 and 11, and lastPropertyId follows 12.
     * Verification and MessagePayload both point here.
     */
    private static void buildEntityIdentityProvider(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("IdentityProvider");
        entityBuilder.id(3, 7117217109962704437L).lastPropertyId(12, 1533788987228376611L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 6318703807264049160L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("idpId", PropertyType.String).id(2, 8317050545679624526L);
        entityBuilder.property("modified", PropertyType.Date).id(3, 4943607842442607843L);
        entityBuilder.property("name", PropertyType.String).id(4, 2383906780360091736L);
        entityBuilder.property("title", PropertyType.String).id(5, 6945422667622400323L);
        entityBuilder.property("helpUrl", PropertyType.String).id(6, 2718254310002115036L);
        entityBuilder.property("canVerifyUser", PropertyType.Bool).id(7, 2937071728686966747L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("canVerifyCompany", PropertyType.Bool).id(8, 309475980707576081L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("showOnLogin", PropertyType.Bool).id(9, 8065053548858004149L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("useExternalBrowser", PropertyType.Bool).id(12, 1533788987228376611L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("imageSmallPath", PropertyType.String).id(10, 2706676758025641707L);
        entityBuilder.property("imageLargePath", PropertyType.String).id(11, 9016433850469436138L);
        entityBuilder.entityDone();
    }

    /**
     * Property ids 1 to 24 and 26, 25 in all; 25 is unused. Seven entities point at UserInfo:
     * Account, MessagePayloadUser, ChatMember, Verification, Device, MessageData and
     * MessagePayloadAnswer.
     */
    private static void buildEntityUserInfo(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("UserInfo");
        entityBuilder.id(5, 4880505043399455985L).lastPropertyId(26, 391002540167047737L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 1729872209899346811L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("jid", PropertyType.String).id(2, 8545633956974495230L);
        entityBuilder.property("name", PropertyType.String).id(3, 8351337732997542301L);
        entityBuilder.property("conversation", PropertyType.String).id(4, 1244212786445817828L);
        entityBuilder.property("active", PropertyType.Bool).id(5, 55123249719864529L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("hasUserVerification", PropertyType.Bool).id(6, 2813576993862513144L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("hasCompanyVerification", PropertyType.Bool).id(7, 7247546946298124275L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("inviteUser", PropertyType.Bool).id(8, 3628861701707146947L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("deleted", PropertyType.Bool).id(9, 1434442417003950469L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("hidden", PropertyType.Bool).id(10, 5012556924901828788L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("blocked", PropertyType.Bool).id(11, 2096555957944762415L)
                .flags(PropertyFlags.NOT_NULL);
        // lastSeen and modified are nullable Dates, so a user can be stored before either is
        // known.
        entityBuilder.property("lastSeen", PropertyType.Date).id(12, 4039603652008808151L);
        entityBuilder.property("modified", PropertyType.Date).id(13, 4239610742720646645L);
        entityBuilder.property("firstName", PropertyType.String).id(14, 5445716149134326948L);
        entityBuilder.property("lastName", PropertyType.String).id(15, 7533074911283708594L);
        entityBuilder.property("birthName", PropertyType.String).id(16, 2213247348035120373L);
        entityBuilder.property("nickname", PropertyType.String).id(17, 9215839411878696270L);
        entityBuilder.property("fullName", PropertyType.String).id(18, 8397176014226048384L);
        entityBuilder.property("jobTitle", PropertyType.String).id(19, 2612490576332096881L);
        entityBuilder.property("companyName", PropertyType.String).id(20, 7785235148460865763L);
        entityBuilder.property("companyId", PropertyType.String).id(21, 5576316145785598236L);
        entityBuilder.property("email", PropertyType.String).id(22, 3278553559294345988L);
        entityBuilder.property("type", PropertyType.String).id(23, 3406305998481994877L);
        entityBuilder.property("avatarUrl", PropertyType.String).id(24, 1353154178472719999L);
        // UserInfo points to Account through index 44 while Account points back through userDataId
        // and index 33; each side keeps its own id, and nothing in the model keeps the two in
        // step.
        entityBuilder.property("accountDataId", "Account", "accountData", PropertyType.Relation).id(26, 391002540167047737L)
                .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(44, 8008217633233990775L);
        entityBuilder.entityDone();
    }

    /**
     * Has the same five properties as CryptoPreKey and CryptoSignedPreKey; it is built and
     * registered last, while its entity id is 21.
     */
    private static void buildEntityCryptoIdentityKey(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CryptoIdentityKey");
        entityBuilder.id(21, 4458672801249499034L).lastPropertyId(5, 4297225045527690301L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 8196208571393301675L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("regId", PropertyType.String).id(2, 1012071485866807644L);
        entityBuilder.property("publicKey", PropertyType.String).id(3, 6201417002015808944L);
        entityBuilder.property("privateKey", PropertyType.String).id(4, 5686326791850168201L);
        entityBuilder.property("signature", PropertyType.String).id(5, 4297225045527690301L);
        entityBuilder.entityDone();
    }
}
