/*
 * Builds the ObjectBox schema for five entities (Memo, StoreFile, HistoryDraft, TagSort and
 * AIFindHistory) as a serialized model and hands it, along with each entity's EntityInfo, to a
 * BoxStoreBuilder. getModel first sets the model-wide last entity, index and relation ids, then
 * calls one buildEntity method per entity. Each of those methods opens an EntityBuilder, sets the
 * entity's id and uid and its highest property id and uid, adds properties with fixed id/uid
 * pairs, and closes with entityDone. builder() is the entry point: it builds the model bytes
 * first, then registers the EntityInfo singletons that describe the same entities.
 */
package com.elvaria.app.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    /**
     * Returns the serialized model. Every entity, property and index id is given explicitly, so
     * the order of the five buildEntity calls does not change any id.
     */
    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The pair 13 and 418570706334956142 repeats the TagSort entity's id and uid, the
        // highest entity id built below.
        modelBuilder.lastEntityId(13, 418570706334956142L);
        // Index id 1 with this uid is the pair given to Memo's slug index below, which is the only
        // index built in this model.
        modelBuilder.lastIndexId(1, 3034111179045848102L);
        modelBuilder.lastRelationId(6, 282877476782974875L);
        buildEntityMemo(modelBuilder);
        buildEntityStoreFile(modelBuilder);
        buildEntityHistoryDraft(modelBuilder);
        buildEntityTagSort(modelBuilder);
        buildEntityAIFindHistory(modelBuilder);
        return modelBuilder.build();
    }

    /**
     * Memo uses ids 1 to 17 for its seventeen properties, each exactly once, even though they are
     * added in a different order from their ids. Each id/uid pair identifies one stored property,
     * so a pair must not be moved to another property.
     */
    public static void buildEntityMemo(ModelBuilder modelBuilder) {
        EntityBuilder entity = modelBuilder.entity("Memo");
        entity.id(1, 6740852384167152460L);
        // Property id 17 and this uid repeat the pinned property's pair, which is the highest
        // property id used in Memo.
        entity.lastPropertyId(17, 1953700913784891121L);
        entity.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entity.property("id", PropertyType.Long).id(1, 5559449645654796851L)
                .flags(PropertyFlags.ID);

        entity.property("source", PropertyType.String).id(2, 427158734432060308L);
        entity.property("parent_memo_slug", PropertyType.String).id(3, 7781863111539239622L);
        entity.property("file_ids", PropertyType.Int).id(4, 3358194427065279162L)
                .flags(PropertyFlags.NOT_NULL);
        entity.property("content", PropertyType.String).id(5, 4251077522508575793L);
        entity.property("created_at", PropertyType.String).id(6, 643237265054833574L);
        entity.property("deleted_at", PropertyType.String).id(15, 8613421361692355933L);
        entity.property("_content", PropertyType.String).id(7, 6197835869745440694L);
        entity.property("isExpand", PropertyType.Bool).id(16, 5031348566068110517L)
                .flags(PropertyFlags.NOT_NULL);

        // The hash index is UNIQUE, so putting a Memo whose slug equals another stored Memo's slug
        // fails instead of adding a row. The index id/uid pair matches lastIndexId in getModel.
        entity.property("slug", PropertyType.String).id(8, 4739297465234411991L)
                .flags(PropertyFlags.INDEX_HASH | PropertyFlags.UNIQUE)
                .indexId(1, 3034111179045848102L);
        entity.property("_linked_memos", PropertyType.String).id(11, 2788960044064724391L);
        entity.property("_backlinked_memos", PropertyType.String).id(12, 4065901224964769909L);
        entity.property("_files", PropertyType.String).id(13, 6483825789403302164L);

        entity.property("backlinked_count", PropertyType.Int).id(9, 6731085573707662173L)
                .flags(PropertyFlags.NOT_NULL);
        // Unlike the other Bool properties, this one carries NON_PRIMITIVE_TYPE and no NOT_NULL,
        // so it maps to a boxed Boolean that can be stored as null.
        entity.property("isContainOl", PropertyType.Bool).id(10, 1739561506041479095L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entity.property("insertTime", PropertyType.Long).id(14, 536269370400757374L)
                .flags(PropertyFlags.NOT_NULL);
        entity.property("pinned", PropertyType.Bool).id(17, 1953700913784891121L)
                .flags(PropertyFlags.NOT_NULL);
        entity.entityDone();
    }

    /**
     * HistoryDraft (entity id 10, property ids 1-5 as in HistoryDraft_). Its uids were not in the
     * tree and were picked at random here when the entity joined the model (the memo history list).
     * No flags: the Kotlin class has no no-arg constructor, so ObjectBox calls the all-properties one.
     */
    public static void buildEntityHistoryDraft(ModelBuilder modelBuilder) {
        EntityBuilder entity = modelBuilder.entity("HistoryDraft");
        entity.id(10, 1623250873257278047L).lastPropertyId(5, 346933494453136743L);

        entity.property("id", PropertyType.Long).id(1, 3706962143305439249L)
                .flags(PropertyFlags.ID);
        entity.property("slug", PropertyType.String).id(2, 3607780550535735547L);
        entity.property("content", PropertyType.String).id(3, 5438821531546173314L);
        entity.property("createTime", PropertyType.Long).id(4, 2307166898738062659L)
                .flags(PropertyFlags.NOT_NULL);
        entity.property("deprecated", PropertyType.Bool).id(5, 346933494453136743L)
                .flags(PropertyFlags.NOT_NULL);
        entity.entityDone();
    }

    /**
     * TagSort (entity id 13, property ids 1-3 as in TagSort_), opened by TagSortManager. Its uids
     * were not in the tree and were picked at random here when the entity joined the model. The
     * Kotlin class has defaults on every parameter, so it has a no-arg constructor.
     */
    public static void buildEntityTagSort(ModelBuilder modelBuilder) {
        EntityBuilder entity = modelBuilder.entity("TagSort");
        entity.id(13, 418570706334956142L).lastPropertyId(3, 8660522263951444063L);
        entity.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entity.property("id", PropertyType.Long).id(1, 1611560255970916007L)
                .flags(PropertyFlags.ID);
        entity.property("name", PropertyType.String).id(2, 4684961477659476378L);
        entity.property("sort", PropertyType.Int).id(3, 8660522263951444063L)
                .flags(PropertyFlags.NOT_NULL);
        entity.entityDone();
    }

    /**
     * AIFindHistory (entity id 11, property ids 1-3 as in AIFindHistory_), the AI ask screen's
     * question history. Its uids were not in the tree and were picked at random here when the
     * entity joined the model. No flags: the Kotlin class has no no-arg constructor.
     */
    public static void buildEntityAIFindHistory(ModelBuilder modelBuilder) {
        EntityBuilder entity = modelBuilder.entity("AIFindHistory");
        entity.id(11, 8876763618006405211L).lastPropertyId(3, 8484534682637284741L);

        entity.property("id", PropertyType.Long).id(1, 7535503937359227908L)
                .flags(PropertyFlags.ID);
        entity.property("content", PropertyType.String).id(2, 5524508024864903862L);
        entity.property("time", PropertyType.Long).id(3, 8484534682637284741L)
                .flags(PropertyFlags.NOT_NULL);
        entity.entityDone();
    }

    /**
     * StoreFile's thirteen properties use ids 1 to 13. lastPropertyId repeats the pair of isFail,
     * id 13, which is the highest.
     */
    public static void buildEntityStoreFile(ModelBuilder modelBuilder) {
        EntityBuilder entity = modelBuilder.entity("StoreFile");
        entity.id(2, 7872910494374083715L);
        entity.lastPropertyId(13, 6754289980297433229L);
        entity.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entity.property("id", PropertyType.Long).id(1, 3514486433194714327L)
                .flags(PropertyFlags.ID);
        entity.property("creator_id", PropertyType.Long).id(2, 4844294571081931974L)
                .flags(PropertyFlags.NOT_NULL);
        entity.property("name", PropertyType.String).id(3, 6513168468446675354L);
        entity.property("path", PropertyType.String).id(4, 5444726759590205036L);
        entity.property("size", PropertyType.Long).id(5, 6943442635492699372L)
                .flags(PropertyFlags.NOT_NULL);
        entity.property("url", PropertyType.String).id(6, 5028834121932732466L);
        entity.property("md5", PropertyType.String).id(7, 7346771199056096717L);
        entity.property("isUploadFinish", PropertyType.Bool).id(8, 9197351237213897609L)
                .flags(PropertyFlags.NOT_NULL);
        // isFail, id 13, sits between ids 8 and 9 here, matching its place at index 8 in
        // StoreFile_'s property array.
        entity.property("isFail", PropertyType.Bool).id(13, 6754289980297433229L)
                .flags(PropertyFlags.NOT_NULL);
        entity.property("localUrl", PropertyType.String).id(9, 682166676331499654L);
        entity.property("progress", PropertyType.Float).id(10, 2151873605524322610L)
                .flags(PropertyFlags.NOT_NULL);
        entity.property("thumbnail_url", PropertyType.String).id(11, 2768136130728080245L);
        entity.property("isEditMode", PropertyType.Bool).id(12, 1743389060971129806L)
                .flags(PropertyFlags.NOT_NULL);
        entity.entityDone();
    }
     /**
      * The model bytes are built first and passed to the constructor, then one EntityInfo
      * singleton is added for each buildEntity method. Each singleton's entity id and name must
      * agree with the model, as StoreFile_'s id 2 and name "StoreFile" do.
      */
     public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Memo_.__INSTANCE);
        builder.entity(StoreFile_.__INSTANCE);
        builder.entity(com.elvaria.app.data.db.HistoryDraft_.__INSTANCE);
        builder.entity(com.elvaria.app.data.db.TagSort_.__INSTANCE);
        builder.entity(com.elvaria.app.data.db.AIFindHistory_.__INSTANCE);
         return builder;
    }
}
