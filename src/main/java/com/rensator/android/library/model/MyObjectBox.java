package com.rensator.android.library.model;

import c.e.a.a.i.ModelUtils;
import c.e.d.ModelBuffer;

import d.b.StoreBuilder;
import d.b.ModelBuilder;

import java.nio.Buffer;

/**
 * Builds the binary model for 25 entities, and a StoreBuilder that carries it together with one
 * entity-info instance per entity. Every id/uid pair below is part of that model. Changing a pair,
 * or giving the same pair to two entities or two properties, makes the bytes describe a different
 * schema.
 */
public class MyObjectBox {


    /**
     * Account, entity id 8. Its property ids run from 1 to 49, with 14, 15 and 48 not assigned.
     * The relation to UserInfo holds the top id.
     */
    private static void buildEntityAccount(ModelBuilder modelBuilder) {
        // modelBuilder.new ties this EntityBuilder to this ModelBuilder instance, so everything it
        // writes goes into the same model as the other entities.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Account");
        // Entity ids 1 to 25 are each used exactly once in this class. This pair must not appear
        // on any other entity.
        entityBuilder.setEntityIdUid(8, 4947648343551553561L);
        // Must equal the id and uid of the entity's highest property id. Here that is (49,
        // 8943002606423626159L), the pair on userDataId below. A property added later takes id 50
        // or above, and this pair moves to it.
        entityBuilder.setLastPropertyIdUid(49, 8943002606423626159L);
        entityBuilder.setFlags(1);
        // Every entity begins with an "id" property that has property id 1.
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        // Property ids are unique within an entity, not across entities. Id 2 here and id 2 in
        // UserInfo are unrelated.
        property.setIdUid(1, 2656834762452825847L);
        property.finish();
        property.flags = 1;
        // String and date properties take only an id/uid pair. The numeric and boolean ones set
        // flags 4 as well.
        entityBuilder.addProperty("jid", null, null, 9).
                setIdUid(2, 6212208736622239883L);
        entityBuilder.addProperty("xmpp", null, null, 9).
                setIdUid(3, 6634357036746967035L);
        property = entityBuilder.
                addProperty("active", null, null, 1);
        property.setIdUid(4, 8460089572798598830L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("privateAccount", null, null, 1);
        property.setIdUid(5, 3862392086817077661L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("status", null, null, 9).
                setIdUid(6, 2322430332951097983L);
        entityBuilder.addProperty("email", null, null, 9).
                setIdUid(7, 5830204958253878042L);
        entityBuilder.addProperty("companyId", null, null, 9).
                setIdUid(8, 6552796160928309667L);
        entityBuilder.addProperty("companyName", null, null, 9).
                setIdUid(9, 1931125836022572888L);
        property = entityBuilder.
                addProperty("isCompanyAdmin", null, null, 1);
        property.setIdUid(10, 3038671341325088838L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("lastSynchronization", null, null, 10).
                setIdUid(11, 2482734466558531569L);
        entityBuilder.addProperty("ownJid", null, null, 9).
                setIdUid(12, 1114762581496687392L);
        property = entityBuilder.
                addProperty("shared", null, null, 1);
        property.setIdUid(13, 1018031953063631786L);
        property.finish();
        property.flags = 4;
        // Property ids jump from 13 to 16 here; 14 and 15 belong to no property of this entity.
        property = entityBuilder.
                addProperty("threadMembersLimit", null, null, 6);
        property.setIdUid(16, 4530507931011191143L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("filesLimit", null, null, 6);
        property.setIdUid(17, 260354065181416413L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("fileSizeLimit", null, null, 6);
        property.setIdUid(18, 5147210917247069195L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featurePinRequired", null, null, 1);
        property.setIdUid(19, 661935467622680780L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featurePdfExport", null, null, 1);
        property.setIdUid(20, 4524328064548277111L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureInviteUser", null, null, 1);
        property.setIdUid(21, 3382525674012535790L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureAdvancedThreadSettings", null, null, 1);
        property.setIdUid(22, 8421931646103817596L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureCoworkers", null, null, 1);
        property.setIdUid(23, 7724028867294489749L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureCreateThread", null, null, 1);
        property.setIdUid(24, 8282023041729699312L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureConferencing", null, null, 1);
        property.setIdUid(25, 59290913395978150L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureCustomTheme", null, null, 1);
        property.setIdUid(26, 2000845274785744384L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureMessageStatus", null, null, 1);
        property.setIdUid(27, 2590120252374490021L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureSeenBy", null, null, 1);
        property.setIdUid(28, 8803388768470560667L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureLike", null, null, 1);
        property.setIdUid(29, 8292560022793164066L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureShowNotificationContext", null, null, 1);
        property.setIdUid(30, 6304892829673565373L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("featureThreadMemberAsContact", null, null, 1);
        property.setIdUid(31, 2331078620552010424L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("canGenerateLoginQR", null, null, 1);
        property.setIdUid(32, 9102072528228069545L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("useVerificationServices", null, null, 1);
        property.setIdUid(33, 6927472669319891979L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("hasCryptoChats", null, null, 1);
        property.setIdUid(34, 3386591298647781271L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("mailConversationSend", null, null, 1);
        property.setIdUid(35, 8435515968278342694L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("companyActive", null, null, 1);
        property.setIdUid(36, 4702325856170061599L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("allowAllDomains", null, null, 1);
        property.setIdUid(37, 8909634195070473661L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("canExportPdf", null, null, 1);
        property.setIdUid(38, 8613597333370174071L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("canLike", null, null, 1);
        property.setIdUid(39, 2605206193807839002L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("canDelete", null, null, 1);
        property.setIdUid(40, 1133576673377972706L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("canShare", null, null, 1);
        property.setIdUid(41, 7206827683458222472L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("pinRequired", null, null, 1);
        property.setIdUid(42, 6604656441764025655L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("showNotificationContext", null, null, 1);
        property.setIdUid(43, 8120178684030677328L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("showVerificationWarning", null, null, 1);
        property.setIdUid(44, 6857371147879424450L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("canVerifyAccount", null, null, 1);
        property.setIdUid(45, 4601035188307580282L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("themeId", null, null, 9).
                setIdUid(46, 2965092509526412959L);
        entityBuilder.addProperty("themeModified", null, null, 10).
                setIdUid(47, 9160580446435926753L);
        // The second argument names the target entity and matches a name passed to an
        // EntityBuilder in this class. The third is the relation name, the property name without
        // its "Id" suffix, as on every relation here.
        property = entityBuilder.
                addProperty("userDataId", "UserInfo", "userData", 11);
        // Declared last, and its id 49 is the one setLastPropertyIdUid points at.
        property.setIdUid(49, 8943002606423626159L);
        property.finish();
        // 1548 is the flag value on every relation property in this class.
        property.flags = 1548;
        // Each relation property gets its own pair here, distinct across the whole model. Across
        // this class the values run up to 47, which is the model-wide lastIndexId in getModel.
        property.setRelationTargetIdUid(33, 3123639530093247137L);
        entityBuilder.finish();
    }

    /**
     * MessagePayloadUser, entity id 2. payloadDataId holds the top property id 6 although it is
     * declared before userDataId at 5. Ids 3 and 4 are not assigned.
     */
    private static void buildEntityMessagePayloadUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("MessagePayloadUser");
        entityBuilder.setEntityIdUid(2, 21993767775005335L);
        entityBuilder.setLastPropertyIdUid(6, 8380361333667427632L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 4169230956402497572L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("userJid", null, null, 9).
                setIdUid(2, 8502508963976983566L);
        property = entityBuilder.
                addProperty("payloadDataId", "MessagePayload", "payloadData", 11);
        property.setIdUid(6, 8380361333667427632L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(41, 2481421792761433844L);
        property = entityBuilder.
                addProperty("userDataId", "UserInfo", "userData", 11);
        property.setIdUid(5, 4647503890456475853L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(29, 1013667113000281212L);
        entityBuilder.finish();
    }

    /**
     * ChatMember holds only its id and two relations, to UserInfo and to Chat. Ids 2 and 3 are not
     * assigned. The last-property pair is chatDataId's (5).
     */
    private static void buildEntityChatMember(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("ChatMember");
        entityBuilder.setEntityIdUid(17, 7634724210877099034L);
        entityBuilder.setLastPropertyIdUid(5, 2925862575211670533L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 4228854580049757870L);
        property.finish();
        property.flags = 1;
        property = entityBuilder.
                addProperty("userDataId", "UserInfo", "userData", 11);
        property.setIdUid(4, 6792045842462886049L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(39, 6832671299919839067L);
        property = entityBuilder.
                addProperty("chatDataId", "Chat", "chatData", 11);
        property.setIdUid(5, 2925862575211670533L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(40, 3144310726986725890L);
        entityBuilder.finish();
    }

    /**
     * Verification has relations to IdentityProvider, UserInfo and Company. providerDataId holds
     * the top id 9 although it is declared before ids 7 and 8. Ids 4 to 6 are not assigned.
     */
    private static void buildEntityVerification(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Verification");
        entityBuilder.setEntityIdUid(15, 1355068204677953618L);
        entityBuilder.setLastPropertyIdUid(9, 3695472131788892775L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 1834845684253843182L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("verificationType", null, null, 9).
                setIdUid(2, 3425959792852088167L);
        entityBuilder.addProperty("verificationDate", null, null, 10).
                setIdUid(3, 4303822855905000066L);
        property = entityBuilder.
                addProperty("providerDataId", "IdentityProvider", "providerData", 11);
        property.setIdUid(9, 3695472131788892775L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(46, 1253645156295349826L);
        property = entityBuilder.
                addProperty("userDataId", "UserInfo", "userData", 11);
        property.setIdUid(7, 6294896726464570744L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(38, 4217824506917401106L);
        property = entityBuilder.
                addProperty("companyDataId", "Company", "companyData", 11);
        property.setIdUid(8, 7275671130998795340L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(45, 8287207488091528691L);
        entityBuilder.finish();
    }

    /**
     * Attachment has relations to Account (17, the top id) and MessageData (16). Id 15 is not
     * assigned.
     */
    private static void buildEntityAttachment(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Attachment");
        entityBuilder.setEntityIdUid(10, 1255933907770774953L);
        entityBuilder.setLastPropertyIdUid(17, 8021412386728198163L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 2198214062874189466L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("accountJid", null, null, 9).
                setIdUid(2, 7768041443202896915L);
        entityBuilder.addProperty("attachmentId", null, null, 9).
                setIdUid(3, 3087230071389261430L);
        entityBuilder.addProperty("name", null, null, 9).
                setIdUid(4, 7253186705786576944L);
        entityBuilder.addProperty("mime", null, null, 9).
                setIdUid(5, 1571368723775312574L);
        entityBuilder.addProperty("md5sum", null, null, 9).
                setIdUid(6, 761075381004612826L);
        property = entityBuilder.
                addProperty("size", null, null, 6);
        property.setIdUid(7, 8466353716837827306L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("hasPreview", null, null, 1);
        property.setIdUid(8, 1536966704884785942L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("path", null, null, 9).
                setIdUid(9, 7333853157288042468L);
        entityBuilder.addProperty("date", null, null, 10).
                setIdUid(10, 6024477546640739117L);
        entityBuilder.addProperty("messageReferenceId", null, null, 9).
                setIdUid(11, 8845075278584880532L);
        entityBuilder.addProperty("conversation", null, null, 9).
                setIdUid(12, 5787929841209727640L);
        entityBuilder.addProperty("threadJid", null, null, 9).
                setIdUid(13, 2038576870579009117L);
        property = entityBuilder.
                addProperty("hidden", null, null, 1);
        property.setIdUid(14, 7481257277066319268L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("accountDataId", "Account", "accountData", 11);
        property.setIdUid(17, 8021412386728198163L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(25, 5489747978502401383L);
        property = entityBuilder.
                addProperty("messageId", "MessageData", "message", 11);
        property.setIdUid(16, 4086913846212306972L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(12, 7254646959935435385L);
        entityBuilder.finish();
    }

    /**
     * Same property names and ids 1 to 5 as CryptoPreKey and CryptoIdentityKey. The three are kept
     * apart only by their entity ids (23, 25, 21) and uids.
     */
    private static void buildEntityCryptoSignedPreKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("CryptoSignedPreKey");
        entityBuilder.setEntityIdUid(23, 1029386839308835278L);
        entityBuilder.setLastPropertyIdUid(5, 8757929280450382060L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 5235593356572565058L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("regId", null, null, 9).
                setIdUid(2, 2016852503461934154L);
        entityBuilder.addProperty("publicKey", null, null, 9).
                setIdUid(3, 7368273359907300298L);
        entityBuilder.addProperty("privateKey", null, null, 9).
                setIdUid(4, 5133503700065370811L);
        entityBuilder.addProperty("signature", null, null, 9).
                setIdUid(5, 8757929280450382060L);
        entityBuilder.finish();
    }

    /**
     * Device has relations to Account (9) and UserInfo (10, the top id). Ids 7 and 8 are not
     * assigned. MessagePayload.deviceDataId targets this entity.
     */
    private static void buildEntityDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Device");
        entityBuilder.setEntityIdUid(12, 8723093558118719964L);
        entityBuilder.setLastPropertyIdUid(10, 3926988509490060327L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 8080375769978827066L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("userJid", null, null, 9).
                setIdUid(2, 9175581193559602981L);
        entityBuilder.addProperty("machineId", null, null, 9).
                setIdUid(3, 4058995322656314398L);
        entityBuilder.addProperty("deviceId", null, null, 9).
                setIdUid(4, 6873816466095613120L);
        entityBuilder.addProperty("deviceType", null, null, 9).
                setIdUid(5, 805186632735432932L);
        entityBuilder.addProperty("deviceName", null, null, 9).
                setIdUid(6, 5030470749491892409L);
        property = entityBuilder.
                addProperty("accountDataId", "Account", "accountData", 11);
        property.setIdUid(9, 8592215659883672772L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(34, 6004982555387497138L);
        property = entityBuilder.
                addProperty("userDataId", "UserInfo", "userData", 11);
        property.setIdUid(10, 3926988509490060327L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(35, 8729433072006146255L);
        entityBuilder.finish();
    }

    /**
     * CryptoState has property ids 1 to 15, all assigned in declaration order. CryptoMessageKey
     * refers to it through stateDataId.
     */
    private static void buildEntityCryptoState(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("CryptoState");
        entityBuilder.setEntityIdUid(19, 4515133645864518289L);
        entityBuilder.setLastPropertyIdUid(15, 6489206312643023974L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 711683454942449814L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("regId", null, null, 9).
                setIdUid(2, 3305836090605641342L);
        entityBuilder.addProperty("remoteRegId", null, null, 9).
                setIdUid(3, 5099970747439776236L);
        property = entityBuilder.
                addProperty("version", null, null, 5);
        property.setIdUid(4, 8245219112734077878L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("initiated", null, null, 1);
        property.setIdUid(5, 2630397396975609529L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("ratchet", null, null, 1);
        property.setIdUid(6, 6073206404437629574L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("rootKey", null, null, 9).
                setIdUid(7, 2167764171811870850L);
        entityBuilder.addProperty("chainKey", null, null, 9).
                setIdUid(8, 7809780806302114356L);
        entityBuilder.addProperty("ratchetKey", null, null, 9).
                setIdUid(9, 7293536853744470558L);
        entityBuilder.addProperty("ratchetKeyPrivate", null, null, 9).
                setIdUid(10, 6030114495992374712L);
        entityBuilder.addProperty("remoteChainKey", null, null, 9).
                setIdUid(11, 8724221572055104874L);
        entityBuilder.addProperty("remoteRatchetKey", null, null, 9).
                setIdUid(12, 5444559924840123038L);
        property = entityBuilder.
                addProperty("counter", null, null, 5);
        property.setIdUid(13, 814556448925032099L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("prevCounter", null, null, 5);
        property.setIdUid(14, 511809962722171016L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("remoteCounter", null, null, 5);
        property.setIdUid(15, 6489206312643023974L);
        property.finish();
        property.flags = 4;
        entityBuilder.finish();
    }

    /**
     * ThemeData, entity id 1, the lowest. Property ids 1 to 15 are contiguous.
     */
    private static void buildEntityThemeData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("ThemeData");
        entityBuilder.setEntityIdUid(1, 228301946516255966L);
        entityBuilder.setLastPropertyIdUid(15, 7938355777084361792L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 2204661555564350297L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("themeId", null, null, 9).
                setIdUid(2, 6522498086111262533L);
        entityBuilder.addProperty("modified", null, null, 10).
                setIdUid(3, 121181999437517954L);
        entityBuilder.addProperty("name", null, null, 9).
                setIdUid(4, 3682418151742372441L);
        entityBuilder.addProperty("topBarLogoUrl", null, null, 9).
                setIdUid(5, 6036661168397150525L);
        property = entityBuilder.
                addProperty("avatarBackgroundColor", null, null, 5);
        property.setIdUid(6, 7336239705512422373L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("buttonColor", null, null, 5);
        property.setIdUid(7, 1943334992387910259L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("buttonActiveColor", null, null, 5);
        property.setIdUid(8, 2869969646056725496L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("linkColor", null, null, 5);
        property.setIdUid(9, 561196624059890983L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("mainColor", null, null, 5);
        property.setIdUid(10, 2504659433610614697L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("mainActiveColor", null, null, 5);
        property.setIdUid(11, 2133038984530175736L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("topColor", null, null, 5);
        property.setIdUid(12, 6719168495463192911L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("topActiveColor", null, null, 5);
        property.setIdUid(13, 5889622394646577091L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("topMenuActiveColor", null, null, 5);
        property.setIdUid(14, 6201165149536744515L);
        property.finish();
        property.flags = 4;
        // This is the only boolean in this class whose flag value is 2 rather than 4.
        property = entityBuilder.
                addProperty("logoActionBarTransparency", null, null, 1);
        property.setIdUid(15, 7938355777084361792L);
        property.finish();
        property.flags = 2;
        entityBuilder.finish();
    }

    /**
     * MessageData has property ids 24 and 25 unassigned; the top id, 27, is on userDataId.
     * Attachment.messageId and MessagePayload.messageDataId both target this entity.
     */
    private static void buildEntityMessageData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("MessageData");
        entityBuilder.setEntityIdUid(4, 4276395501201284627L);
        entityBuilder.setLastPropertyIdUid(27, 3710002297228549934L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 2157955753951237997L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("message", null, null, 9).
                setIdUid(2, 5405685549555127534L);
        property = entityBuilder.
                addProperty("hasSeen", null, null, 1);
        property.setIdUid(3, 3461572961611187889L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("received", null, null, 1);
        property.setIdUid(4, 2461992156860373010L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("firstSendAttempt", null, null, 1);
        property.setIdUid(5, 8382037691842120318L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("isOwner", null, null, 1);
        property.setIdUid(6, 6861661129218700372L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("isDeleted", null, null, 1);
        property.setIdUid(7, 5967515974845859450L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("numLikes", null, null, 6);
        property.setIdUid(8, 7413140812718583L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("hasLiked", null, null, 1);
        property.setIdUid(9, 3485312767235817928L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("inOrder", null, null, 1);
        property.setIdUid(10, 1804213269194733081L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("latitude", null, null, 8);
        property.setIdUid(11, 3753593869520572681L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("longitude", null, null, 8);
        property.setIdUid(12, 961915742204252425L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("status", null, null, 9).
                setIdUid(13, 1029082878222958339L);
        entityBuilder.addProperty("userJid", null, null, 9).
                setIdUid(14, 2101122644356853315L);
        entityBuilder.addProperty("referenceId", null, null, 9).
                setIdUid(15, 2963767159228170460L);
        entityBuilder.addProperty("created", null, null, 10).
                setIdUid(16, 4215977970942022021L);
        entityBuilder.addProperty("lifespan", null, null, 10).
                setIdUid(17, 1442025033294175916L);
        entityBuilder.addProperty("type", null, null, 9).
                setIdUid(18, 6620450332361710638L);
        entityBuilder.addProperty("byJid", null, null, 9).
                setIdUid(19, 5478501624747927583L);
        entityBuilder.addProperty("client", null, null, 9).
                setIdUid(20, 6754096642677492361L);
        entityBuilder.addProperty("checksum", null, null, 9).
                setIdUid(21, 4125401557463251765L);
        entityBuilder.addProperty("generatedChecksum", null, null, 9).
                setIdUid(22, 8652483575435782460L);
        entityBuilder.addProperty("checksumStatus", null, null, 9).
                setIdUid(23, 5265545153410007274L);
        property = entityBuilder.
                addProperty("chatDataId", "Chat", "chatData", 11);
        property.setIdUid(26, 1499850731215748968L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(30, 7524794529437783906L);
        property = entityBuilder.
                addProperty("userDataId", "UserInfo", "userData", 11);
        property.setIdUid(27, 3710002297228549934L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(31, 2865490995031504734L);
        entityBuilder.finish();
    }

    /**
     * MessagePayloadAnswer: payloadDataId holds the top id 8 although it is declared before
     * userDataId at 7. Ids 5 and 6 are not assigned.
     */
    private static void buildEntityMessagePayloadAnswer(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("MessagePayloadAnswer");
        entityBuilder.setEntityIdUid(7, 7182845771235212843L);
        entityBuilder.setLastPropertyIdUid(8, 3042769633339269901L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 8340676170683417279L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("answer", null, null, 9).
                setIdUid(2, 7925768323463846310L);
        entityBuilder.addProperty("userJid", null, null, 9).
                setIdUid(3, 5239678043003446571L);
        entityBuilder.addProperty("created", null, null, 10).
                setIdUid(4, 5968017763776266187L);
        property = entityBuilder.
                addProperty("payloadDataId", "MessagePayload", "payloadData", 11);
        property.setIdUid(8, 3042769633339269901L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(42, 892081872560751549L);
        property = entityBuilder.
                addProperty("userDataId", "UserInfo", "userData", 11);
        property.setIdUid(7, 5970707112451873766L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(32, 8096761514853341224L);
        entityBuilder.finish();
    }

    /**
     * MessagePayloadOption has id 6 unassigned; the top id, 7, is on payloadDataId.
     */
    private static void buildEntityMessagePayloadOption(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("MessagePayloadOption");
        entityBuilder.setEntityIdUid(11, 230515265178778990L);
        entityBuilder.setLastPropertyIdUid(7, 2765359713571546853L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 519216040749988006L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("name", null, null, 9).
                setIdUid(2, 7430198382244791703L);
        entityBuilder.addProperty("label", null, null, 9).
                setIdUid(3, 8478241669716255328L);
        entityBuilder.addProperty("style", null, null, 9).
                setIdUid(4, 6654180458963503444L);
        property = entityBuilder.
                addProperty("answers", null, null, 5);
        property.setIdUid(5, 4848967309034829809L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("payloadDataId", "MessagePayload", "payloadData", 11);
        property.setIdUid(7, 2765359713571546853L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(43, 4231764332804954631L);
        entityBuilder.finish();
    }

    /**
     * MessagePayload declares its properties in a different order from their ids. Ids 8, 13 and 14
     * are not assigned.
     */
    private static void buildEntityMessagePayload(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("MessagePayload");
        entityBuilder.setEntityIdUid(14, 282001890257004610L);
        entityBuilder.setLastPropertyIdUid(17, 2508411573737059013L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 6309379360833883348L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("payloadType", null, null, 9).
                setIdUid(2, 7113865870347654630L);
        entityBuilder.addProperty("oldSubject", null, null, 9).
                setIdUid(3, 571771653479149826L);
        entityBuilder.addProperty("newSubject", null, null, 9).
                setIdUid(4, 1470454482919597917L);
        entityBuilder.addProperty("idpId", null, null, 9).
                setIdUid(5, 1702820864485703804L);
        entityBuilder.addProperty("idpTitle", null, null, 9).
                setIdUid(6, 3121416875962983302L);
        entityBuilder.addProperty("questionStyle", null, null, 9).
                setIdUid(7, 8299836925464286440L);
        // deviceId holds 17, the entity's top id, even though it is declared between ids 7 and 9.
        // An id identifies a property no matter where it is declared.
        entityBuilder.addProperty("deviceId", null, null, 9).
                setIdUid(17, 2508411573737059013L);
        entityBuilder.addProperty("devicePayloadType", null, null, 9).
                setIdUid(9, 4804727826128603936L);
        entityBuilder.addProperty("roomId", null, null, 9).
                setIdUid(10, 8451197645465946515L);
        property = entityBuilder.
                addProperty("multiAnswer", null, null, 1);
        property.setIdUid(11, 1777208011987374916L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("messageDataId", "MessageData", "messageData", 11);
        property.setIdUid(12, 1960650215531756286L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(16, 6393493558149829219L);
        property = entityBuilder.
                addProperty("identityProviderDataId", "IdentityProvider", "identityProviderData", 11);
        property.setIdUid(15, 5572236589358905469L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(36, 7723013071304191379L);
        property = entityBuilder.
                addProperty("deviceDataId", "Device", "deviceData", 11);
        property.setIdUid(16, 4896618803148441506L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(37, 2253571731771194942L);
        entityBuilder.finish();
    }

    /**
     * CryptoMessageKey has a single relation, to CryptoState.
     */
    private static void buildEntityCryptoMessageKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("CryptoMessageKey");
        entityBuilder.setEntityIdUid(20, 3081819016921010457L);
        entityBuilder.setLastPropertyIdUid(5, 4348851055600547453L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 3345239631338182670L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("key", null, null, 9).
                setIdUid(2, 7854718740095991288L);
        entityBuilder.addProperty("authKey", null, null, 9).
                setIdUid(3, 2650212829446404711L);
        entityBuilder.addProperty("iv", null, null, 9).
                setIdUid(4, 438123179635861573L);
        property = entityBuilder.
                addProperty("stateDataId", "CryptoState", "stateData", 11);
        property.setIdUid(5, 4348851055600547453L);
        property.finish();
        property.flags = 1548;
        // (47, 6023646958708930454L) is the highest pair passed to setRelationTargetIdUid in this
        // class, and getModel repeats it as lastIndexId/lastIndexUid. A new relation property
        // would take 48, and both places would move to it.
        property.setRelationTargetIdUid(47, 6023646958708930454L);
        entityBuilder.finish();
    }

    /**
     * CryptoSessionId, entity id 18, with no relations.
     */
    private static void buildEntityCryptoSessionId(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("CryptoSessionId");
        entityBuilder.setEntityIdUid(18, 6033019912569006500L);
        entityBuilder.setLastPropertyIdUid(3, 5912410056648935711L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 6590455396684274255L);
        property.finish();
        // The flag value here is 129, where every other entity's id property has 1. Copying
        // another entity's id block here, or this one elsewhere, changes the model.
        property.flags = 129;
        entityBuilder.addProperty("userId", null, null, 9).
                setIdUid(2, 1349276448943211534L);
        entityBuilder.addProperty("sessionId", null, null, 9).
                setIdUid(3, 5912410056648935711L);
        entityBuilder.finish();
    }

    /**
     * CryptoPreKey has entity id 25, the highest, so getModel repeats its pair as
     * lastEntityId/lastEntityUid. A new entity takes id 26, and that pair moves to it.
     */
    private static void buildEntityCryptoPreKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("CryptoPreKey");
        entityBuilder.setEntityIdUid(25, 5007738623266103392L);
        entityBuilder.setLastPropertyIdUid(5, 7281575086164892388L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 7022886543177616085L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("regId", null, null, 9).
                setIdUid(2, 750030631286715889L);
        entityBuilder.addProperty("publicKey", null, null, 9).
                setIdUid(3, 7151310680780307103L);
        entityBuilder.addProperty("privateKey", null, null, 9).
                setIdUid(4, 1830584732518686198L);
        entityBuilder.addProperty("signature", null, null, 9).
                setIdUid(5, 7281575086164892388L);
        entityBuilder.finish();
    }

    /**
     * CryptoReceiverKeyBundle has property ids 1 to 6, contiguous, and no relations.
     */
    private static void buildEntityCryptoReceiverKeyBundle(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("CryptoReceiverKeyBundle");
        entityBuilder.setEntityIdUid(22, 5915108948950220312L);
        entityBuilder.setLastPropertyIdUid(6, 3860078457927181105L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 3664587379248327714L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("regId", null, null, 9).
                setIdUid(2, 6001340210154746202L);
        entityBuilder.addProperty("remoteRegId", null, null, 9).
                setIdUid(3, 2630370949936822104L);
        entityBuilder.addProperty("identityKey", null, null, 9).
                setIdUid(4, 5752742790096825728L);
        entityBuilder.addProperty("ratchetKey", null, null, 9).
                setIdUid(5, 2139943431858713524L);
        entityBuilder.addProperty("oneTimePreKey", null, null, 9).
                setIdUid(6, 3860078457927181105L);
        entityBuilder.finish();
    }

    /**
     * Chat has id 34 unassigned; the top id, 39, is on whiteboard. ChatMember, MessageData and
     * ChatDisclaimer all target this entity.
     */
    private static void buildEntityChat(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Chat");
        entityBuilder.setEntityIdUid(16, 5119399785215745244L);
        entityBuilder.setLastPropertyIdUid(39, 5047310043486595247L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 6298648322867891970L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("subject", null, null, 9).
                setIdUid(2, 3124098880908323048L);
        entityBuilder.addProperty("jid", null, null, 9).
                setIdUid(3, 2182308786878531566L);
        property = entityBuilder.
                addProperty("closed", null, null, 1);
        property.setIdUid(4, 4464067418473215133L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("deletedUser", null, null, 1);
        property.setIdUid(5, 8222274249075185448L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("isOwner", null, null, 1);
        property.setIdUid(6, 3441692183441915665L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("ownerJid", null, null, 9).
                setIdUid(7, 2134659923728434620L);
        property = entityBuilder.
                addProperty("hasSeen", null, null, 1);
        property.setIdUid(8, 8648338051221003739L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("bookmarked", null, null, 1);
        property.setIdUid(9, 8210606272525634456L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("important", null, null, 1);
        property.setIdUid(10, 6587061191842082574L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("companyId", null, null, 9).
                setIdUid(11, 7185468220917702915L);
        entityBuilder.addProperty("companyName", null, null, 9).
                setIdUid(12, 6708385570800769762L);
        property = entityBuilder.
                addProperty("autoClose", null, null, 1);
        property.setIdUid(13, 5806845809822763259L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("allowMemberInvite", null, null, 1);
        property.setIdUid(14, 8958055531526116069L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("closeAfter", null, null, 6);
        property.setIdUid(15, 3056212324900489593L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("coworkersOnly", null, null, 1);
        property.setIdUid(16, 5376380411969689070L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("autoExpire", null, null, 1);
        property.setIdUid(17, 2046200047961033925L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("expireAfter", null, null, 6);
        property.setIdUid(18, 5861747702351728336L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("mailConversation", null, null, 1);
        property.setIdUid(19, 8371844206458055542L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("ownerForwardAllMessages", null, null, 1);
        property.setIdUid(20, 909027319221039935L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("contactsForwardAllMessages", null, null, 1);
        property.setIdUid(21, 6454747258873263498L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("coworkerForwardAllMessages", null, null, 1);
        property.setIdUid(22, 2970787704984867632L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("hidden", null, null, 1);
        property.setIdUid(23, 3056484107430930952L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("blocked", null, null, 1);
        property.setIdUid(24, 2770371136412403144L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("endToEndEncrypted", null, null, 1);
        property.setIdUid(25, 3282255374384422883L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("lastMessage", null, null, 10).
                setIdUid(26, 5717744730306418786L);
        entityBuilder.addProperty("created", null, null, 10).
                setIdUid(27, 8218736451360021171L);
        entityBuilder.addProperty("modified", null, null, 10).
                setIdUid(28, 7307814497860263091L);
        entityBuilder.addProperty("type", null, null, 9).
                setIdUid(29, 7565633719368974195L);
        entityBuilder.addProperty("flag", null, null, 9).
                setIdUid(30, 4141684258836566250L);
        property = entityBuilder.
                addProperty("existsOnServer", null, null, 1);
        property.setIdUid(31, 4726353925207156846L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("lastSynchronization", null, null, 10).
                setIdUid(32, 3802037521255392105L);
        // sipId through guestAccessUrlCode take ids 36 to 38, while avatarUrl below takes 33. Ids
        // follow assignment, not declaration order.
        entityBuilder.addProperty("sipId", null, null, 9).
                setIdUid(36, 7654440311763343791L);
        entityBuilder.addProperty("guestAccessCode", null, null, 9).
                setIdUid(37, 9200078783790266450L);
        entityBuilder.addProperty("guestAccessUrlCode", null, null, 9).
                setIdUid(38, 1100374249411367005L);
        entityBuilder.addProperty("avatarUrl", null, null, 9).
                setIdUid(33, 7324065387692292666L);
        property = entityBuilder.
                addProperty("whiteboard", null, null, 1);
        property.setIdUid(39, 5047310043486595247L);
        property.finish();
        property.flags = 4;
        // The relation back to Account holds id 35.
        property = entityBuilder.
                addProperty("accountDataId", "Account", "accountData", 11);
        property.setIdUid(35, 8853401153859540987L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(28, 8235853366756792940L);
        entityBuilder.finish();
    }

    /**
     * DisclaimerData has no relations of its own; ChatDisclaimer.disclaimerDataId targets it.
     */
    private static void buildEntityDisclaimerData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("DisclaimerData");
        entityBuilder.setEntityIdUid(6, 1977053197009486549L);
        entityBuilder.setLastPropertyIdUid(6, 2565231075101257624L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 7622426288367131281L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("companyId", null, null, 9).
                setIdUid(2, 5235210716351170270L);
        entityBuilder.addProperty("disclaimerId", null, null, 9).
                setIdUid(3, 6238355791720537562L);
        entityBuilder.addProperty("modified", null, null, 10).
                setIdUid(4, 1352568556208027838L);
        entityBuilder.addProperty("disclaimer", null, null, 9).
                setIdUid(5, 4950638866281871566L);
        entityBuilder.addProperty("companyName", null, null, 9).
                setIdUid(6, 2565231075101257624L);
        entityBuilder.finish();
    }

    /**
     * ChatDisclaimer links a Chat to a DisclaimerData. Ids 2 and 3 are not assigned.
     */
    private static void buildEntityChatDisclaimer(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("ChatDisclaimer");
        entityBuilder.setEntityIdUid(9, 5677957583242136559L);
        entityBuilder.setLastPropertyIdUid(5, 5570455808579093764L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 5657254609893394625L);
        property.finish();
        property.flags = 1;
        property = entityBuilder.
                addProperty("disclaimerDataId", "DisclaimerData", "disclaimerData", 11);
        property.setIdUid(4, 8705833250332503042L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(26, 4773668055161707865L);
        property = entityBuilder.
                addProperty("chatDataId", "Chat", "chatData", 11);
        property.setIdUid(5, 5570455808579093764L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(27, 3744989054817271097L);
        entityBuilder.finish();
    }

    /**
     * CryptoBody has property ids 1 to 5 and no relations.
     */
    private static void buildEntityCryptoBody(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("CryptoBody");
        entityBuilder.setEntityIdUid(24, 3689960124196348551L);
        entityBuilder.setLastPropertyIdUid(5, 3399702328095470028L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 7190412430349730706L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("referenceId", null, null, 9).
                setIdUid(2, 8886454441278112915L);
        entityBuilder.addProperty("threadJid", null, null, 9).
                setIdUid(3, 3901772052641718974L);
        entityBuilder.addProperty("accountJid", null, null, 9).
                setIdUid(4, 3965192118745982024L);
        entityBuilder.addProperty("body", null, null, 9).
                setIdUid(5, 3399702328095470028L);
        entityBuilder.finish();
    }

    /**
     * Company has no relations of its own; Verification.companyDataId targets it.
     */
    private static void buildEntityCompany(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Company");
        entityBuilder.setEntityIdUid(13, 4885644221816954027L);
        entityBuilder.setLastPropertyIdUid(3, 9137131648054448663L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 2791491742189218299L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("companyId", null, null, 9).
                setIdUid(2, 3912744048176742408L);
        entityBuilder.addProperty("companyName", null, null, 9).
                setIdUid(3, 9137131648054448663L);
        entityBuilder.finish();
    }

    /**
     * IdentityProvider is targeted by Verification.providerDataId and
     * MessagePayload.identityProviderDataId.
     */
    private static void buildEntityIdentityProvider(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("IdentityProvider");
        entityBuilder.setEntityIdUid(3, 7117217109962704437L);
        entityBuilder.setLastPropertyIdUid(12, 1533788987228376611L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 6318703807264049160L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("idpId", null, null, 9).
                setIdUid(2, 8317050545679624526L);
        entityBuilder.addProperty("modified", null, null, 10).
                setIdUid(3, 4943607842442607843L);
        entityBuilder.addProperty("name", null, null, 9).
                setIdUid(4, 2383906780360091736L);
        entityBuilder.addProperty("title", null, null, 9).
                setIdUid(5, 6945422667622400323L);
        entityBuilder.addProperty("helpUrl", null, null, 9).
                setIdUid(6, 2718254310002115036L);
        property = entityBuilder.
                addProperty("canVerifyUser", null, null, 1);
        property.setIdUid(7, 2937071728686966747L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("canVerifyCompany", null, null, 1);
        property.setIdUid(8, 309475980707576081L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("showOnLogin", null, null, 1);
        property.setIdUid(9, 8065053548858004149L);
        property.finish();
        property.flags = 4;
        // useExternalBrowser holds 12, the top id, although it is declared before ids 10 and 11.
        property = entityBuilder.
                addProperty("useExternalBrowser", null, null, 1);
        property.setIdUid(12, 1533788987228376611L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("imageSmallPath", null, null, 9).
                setIdUid(10, 2706676758025641707L);
        entityBuilder.addProperty("imageLargePath", null, null, 9).
                setIdUid(11, 9016433850469436138L);
        entityBuilder.finish();
    }

    /**
     * UserInfo has id 25 unassigned; the top id, 26, is on accountDataId. Several entities point
     * to UserInfo, and UserInfo itself points to Account.
     */
    private static void buildEntityUserInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserInfo");
        entityBuilder.setEntityIdUid(5, 4880505043399455985L);
        entityBuilder.setLastPropertyIdUid(26, 391002540167047737L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 1729872209899346811L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("jid", null, null, 9).
                setIdUid(2, 8545633956974495230L);
        entityBuilder.addProperty("name", null, null, 9).
                setIdUid(3, 8351337732997542301L);
        entityBuilder.addProperty("conversation", null, null, 9).
                setIdUid(4, 1244212786445817828L);
        property = entityBuilder.
                addProperty("active", null, null, 1);
        property.setIdUid(5, 55123249719864529L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("hasUserVerification", null, null, 1);
        property.setIdUid(6, 2813576993862513144L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("hasCompanyVerification", null, null, 1);
        property.setIdUid(7, 7247546946298124275L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("inviteUser", null, null, 1);
        property.setIdUid(8, 3628861701707146947L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("deleted", null, null, 1);
        property.setIdUid(9, 1434442417003950469L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("hidden", null, null, 1);
        property.setIdUid(10, 5012556924901828788L);
        property.finish();
        property.flags = 4;
        property = entityBuilder.
                addProperty("blocked", null, null, 1);
        property.setIdUid(11, 2096555957944762415L);
        property.finish();
        property.flags = 4;
        entityBuilder.addProperty("lastSeen", null, null, 10).
                setIdUid(12, 4039603652008808151L);
        entityBuilder.addProperty("modified", null, null, 10).
                setIdUid(13, 4239610742720646645L);
        entityBuilder.addProperty("firstName", null, null, 9).
                setIdUid(14, 5445716149134326948L);
        entityBuilder.addProperty("lastName", null, null, 9).
                setIdUid(15, 7533074911283708594L);
        entityBuilder.addProperty("birthName", null, null, 9).
                setIdUid(16, 2213247348035120373L);
        entityBuilder.addProperty("nickname", null, null, 9).
                setIdUid(17, 9215839411878696270L);
        entityBuilder.addProperty("fullName", null, null, 9).
                setIdUid(18, 8397176014226048384L);
        entityBuilder.addProperty("jobTitle", null, null, 9).
                setIdUid(19, 2612490576332096881L);
        entityBuilder.addProperty("companyName", null, null, 9).
                setIdUid(20, 7785235148460865763L);
        entityBuilder.addProperty("companyId", null, null, 9).
                setIdUid(21, 5576316145785598236L);
        entityBuilder.addProperty("email", null, null, 9).
                setIdUid(22, 3278553559294345988L);
        entityBuilder.addProperty("type", null, null, 9).
                setIdUid(23, 3406305998481994877L);
        entityBuilder.addProperty("avatarUrl", null, null, 9).
                setIdUid(24, 1353154178472719999L);
        property = entityBuilder.
                addProperty("accountDataId", "Account", "accountData", 11);
        property.setIdUid(26, 391002540167047737L);
        property.finish();
        property.flags = 1548;
        property.setRelationTargetIdUid(44, 8008217633233990775L);
        entityBuilder.finish();
    }

    /**
     * CryptoIdentityKey, entity id 21, with no relations.
     */
    private static void buildEntityCryptoIdentityKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("CryptoIdentityKey");
        entityBuilder.setEntityIdUid(21, 4458672801249499034L);
        entityBuilder.setLastPropertyIdUid(5, 4297225045527690301L);
        entityBuilder.setFlags(1);
        ModelBuilder.PropertyBuilder property = entityBuilder.
                addProperty("id", null, null, 6);
        property.setIdUid(1, 8196208571393301675L);
        property.finish();
        property.flags = 1;
        entityBuilder.addProperty("regId", null, null, 9).
                setIdUid(2, 1012071485866807644L);
        entityBuilder.addProperty("publicKey", null, null, 9).
                setIdUid(3, 6201417002015808944L);
        entityBuilder.addProperty("privateKey", null, null, 9).
                setIdUid(4, 5686326791850168201L);
        entityBuilder.addProperty("signature", null, null, 9).
                setIdUid(5, 4297225045527690301L);
        entityBuilder.finish();
    }

    
    /**
     * Builds a StoreBuilder from freshly built model bytes, since getModel runs again on every
     * call. It then registers one entity-info instance for each entity built in getModel, in the
     * same order. An entity added to getModel without a matching entry here, or the reverse,
     * leaves the two lists out of step.
     */
    public static StoreBuilder builder() {
        StoreBuilder builder = new StoreBuilder(getModel());
        builder.entities.add(Account_.__INSTANCE);
        builder.entities.add(MessagePayloadUser_.__INSTANCE);
        builder.entities.add(ChatMember_.__INSTANCE);
        builder.entities.add(Verification_.__INSTANCE);
        builder.entities.add(Attachment_.__INSTANCE);
        builder.entities.add(CryptoSignedPreKey_.__INSTANCE);
        builder.entities.add(Device_.__INSTANCE);
        builder.entities.add(CryptoState_.__INSTANCE);
        builder.entities.add(ThemeData_.__INSTANCE);
        builder.entities.add(MessageData_.__INSTANCE);
        builder.entities.add(MessagePayloadAnswer_.__INSTANCE);
        builder.entities.add(MessagePayload_.__INSTANCE);
        builder.entities.add(CryptoMessageKey_.__INSTANCE);
        builder.entities.add(CryptoSessionId_.__INSTANCE);
        builder.entities.add(CryptoPreKey_.__INSTANCE);
        builder.entities.add(CryptoReceiverKeyBundle_.__INSTANCE);
        builder.entities.add(Chat_.__INSTANCE);
        builder.entities.add(DisclaimerData_.__INSTANCE);
        builder.entities.add(CryptoBody_.__INSTANCE);
        builder.entities.add(ChatDisclaimer_.__INSTANCE);
        builder.entities.add(MessagePayloadOption_.__INSTANCE);
        builder.entities.add(Company_.__INSTANCE);
        builder.entities.add(IdentityProvider_.__INSTANCE);
        builder.entities.add(UserInfo_.__INSTANCE);
        builder.entities.add(CryptoIdentityKey_.__INSTANCE);
        return builder;
    }

    /**
     * Writes every entity, then the model table that refers to them, and returns the finished
     * bytes.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The three "last" pairs must equal the highest pairs used by the entities below.
        // lastEntityId 25 and its uid are CryptoPreKey's entity pair. lastIndexId 47 and its uid
        // are the relation pair of CryptoMessageKey.stateDataId. lastRelationUid has no matching
        // pair among the entities built here.
        modelBuilder.lastEntityId = 25;
        modelBuilder.lastEntityUid = 5007738623266103392L;
        modelBuilder.lastIndexId = 47;
        modelBuilder.lastIndexUid = 6023646958708930454L;
        modelBuilder.lastRelationId = 15;
        modelBuilder.lastRelationUid = 2552553434071869257L;
        // Same entity order as the list in builder().
        MyObjectBox.buildEntityAccount(modelBuilder);
        MyObjectBox.buildEntityMessagePayloadUser(modelBuilder);
        MyObjectBox.buildEntityChatMember(modelBuilder);
        MyObjectBox.buildEntityVerification(modelBuilder);
        MyObjectBox.buildEntityAttachment(modelBuilder);
        MyObjectBox.buildEntityCryptoSignedPreKey(modelBuilder);
        MyObjectBox.buildEntityDevice(modelBuilder);
        MyObjectBox.buildEntityCryptoState(modelBuilder);
        MyObjectBox.buildEntityThemeData(modelBuilder);
        MyObjectBox.buildEntityMessageData(modelBuilder);
        MyObjectBox.buildEntityMessagePayloadAnswer(modelBuilder);
        MyObjectBox.buildEntityMessagePayload(modelBuilder);
        MyObjectBox.buildEntityCryptoMessageKey(modelBuilder);
        MyObjectBox.buildEntityCryptoSessionId(modelBuilder);
        MyObjectBox.buildEntityCryptoPreKey(modelBuilder);
        MyObjectBox.buildEntityCryptoReceiverKeyBundle(modelBuilder);
        MyObjectBox.buildEntityChat(modelBuilder);
        MyObjectBox.buildEntityDisclaimerData(modelBuilder);
        MyObjectBox.buildEntityCryptoBody(modelBuilder);
        MyObjectBox.buildEntityChatDisclaimer(modelBuilder);
        MyObjectBox.buildEntityMessagePayloadOption(modelBuilder);
        MyObjectBox.buildEntityCompany(modelBuilder);
        MyObjectBox.buildEntityIdentityProvider(modelBuilder);
        MyObjectBox.buildEntityUserInfo(modelBuilder);
        MyObjectBox.buildEntityCryptoIdentityKey(modelBuilder);
        // The name string and the entity vector are written before startTable. Between startTable
        // and endTable only field values and the id/uid structs are written.
        int nameOffset = modelBuilder.fbb.createString("default");
        int entitiesOffset = modelBuilder.createOffsetVector(modelBuilder.entityOffsets);
        // The table has 9 slots, indices 0 to 8. Slots 6 and 8 stay empty. Each field's place
        // comes from the slot index passed to it, not from call order, so the indices must not be
        // renumbered.
        modelBuilder.fbb.startTable(9);
        modelBuilder.fbb.addOffset(1, nameOffset, 0);
        modelBuilder.fbb.addInt(0, 2, 0);
        modelBuilder.fbb.addLong(2, 1L, 0L);
        modelBuilder.fbb.addOffset(3, entitiesOffset, 0);
        // All three last-id fields are set at the top of this method, so every branch below runs.
        // The null checks only matter if one of them is left unset. Each struct is written right
        // before the addStruct that refers to it.
        Integer lastEntityId = modelBuilder.lastEntityId;
        if (lastEntityId != null) {
            int idUid = ModelUtils.createIdUid(modelBuilder.fbb, lastEntityId.intValue(), modelBuilder.lastEntityUid);
            modelBuilder.fbb.addStruct(4, idUid, 0);
        }
        Integer lastIndexId = modelBuilder.lastIndexId;
        if (lastIndexId != null) {
            int idUid = ModelUtils.createIdUid(modelBuilder.fbb, lastIndexId.intValue(), modelBuilder.lastIndexUid);
            modelBuilder.fbb.addStruct(5, idUid, 0);
        }
        Integer lastRelationId = modelBuilder.lastRelationId;
        if (lastRelationId != null) {
            int idUid = ModelUtils.createIdUid(modelBuilder.fbb, lastRelationId.intValue(), modelBuilder.lastRelationUid);
            modelBuilder.fbb.addStruct(7, idUid, 0);
        }
        int modelOffset = modelBuilder.fbb.endTable();
        // Finish the buffer with the model table as its root
        ModelBuffer fbb = modelBuilder.fbb;
        fbb.prep(fbb.minAlign, 4);
        // The root offset is written last, into the 4 bytes reserved just above. Those bytes are
        // aligned to the largest alignment used in the buffer, so the root lands aligned at the
        // start of the data. The position is then moved to space, the first written byte. The cast
        // binds that call to Buffer.position(int), which exists on every Java and Android runtime,
        // rather than to a covariant override found only on newer runtimes.
        fbb.addOffset(modelOffset);
        ((Buffer) fbb.bb).position(fbb.space);
        // Set only after the root offset and position are in place; nothing is written to the
        // buffer after this.
        fbb.finished = true;
        return modelBuilder.fbb.sizedByteArray();
    }



}
