/*
 * One four-argument function class serves three composable bodies, chosen by variant when invoke
 * runs. Variant 0 passes the stored padding and three callbacks straight to MineScreen. Variant 1
 * decodes an AnimePlayNavRoute from the back stack entry, starts AnimePlayOrientationLock as a
 * one-time effect, wraps each callback in a remembered handler that also holds an
 * AnimePlayOrientationRestore, and hands them to AnimePlayScreen. Any other variant emits one grid
 * cell: a centered full-size Box around an EpisodeBox, plus a small circular status badge whenever
 * the episode's remembered status is non-null. The four fields are untyped and each branch casts
 * them differently, so the constructor arguments must match the chosen variant. Every branch
 * returns Unit.
 */
package com.jalsavia.android.nekoanime.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.navigation.NavArgument;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.serialization.RouteDeserializerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.jalsavia.android.nekoanime.R;
import com.jalsavia.android.nekoanime.navigation.TopLevelNavigationKt;
import com.jalsavia.android.nekoanime.ui.player.AnimePlayNavRoute;
import com.jalsavia.android.nekoanime.ui.player.AnimePlayClickHandler;
import com.jalsavia.android.nekoanime.ui.player.AnimePlayExitHandler;
import com.jalsavia.android.nekoanime.ui.player.AnimePlayOrientationLock;
import com.jalsavia.android.nekoanime.ui.player.AnimePlayOrientationRestore;
import com.jalsavia.android.nekoanime.ui.player.AnimePlayScreenKt;
import com.jalsavia.android.nekoanime.ui.player.SavedOrientation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Shared lambda class: variant selects the mine screen (0), the anime play screen (1) or an episode grid item.
public final class SharedContentLambda extends Lambda implements Function4 {
  /**
   * variant picks the branch run by invoke: 0 shows the mine screen, 1 shows the anime play
   * screen, and any other value renders one episode grid cell. Each branch reads the fields below
   * as different types.
   */
  public final int variant;
  /**
   * Holds PaddingValues for variant 0, the Context for variant 1, and for grid cells a possibly
   * null Map from 1-based episode number to an Integer key.
   */
  public final Object padding;
  /**
   * A Function0 for variant 0 and a Function1 for variant 1; for grid cells it is an Iterable
   * whose members mark an episode's status as false.
   */
  public final Object onFollowedAnimeClick;
  /**
   * A Function0 for variant 0; variant 1 and grid cells cast it to Function1, and grid cells call
   * it through EpisodeDownloadClick with the episode number.
   */
  public final Function onHistoryClick;
  /**
   * A Function0 for variants 0 and 1; for grid cells it is an Iterable whose members mark status
   * true, and this check runs before the one on onFollowedAnimeClick.
   */
  public final Object onDownloadClick;

  /**
   * Always builds the variant 1 (play screen) lambda. Here padding holds the Context, and
   * onHistoryClick is fixed to a shared instance rather than passed in.
   */
  public SharedContentLambda(Context context, Function1 onFollowed,
      Function0 onDownload) {
    // Arity 4 matches the Function4 contract that invoke implements.
    super(4);
    this.variant = 1;
    this.padding = context;
    this.onFollowedAnimeClick = onFollowed;
    this.onHistoryClick = TopLevelNavigationKt.getIgnoreClick();
    this.onDownloadClick = onDownload;
  }

  /**
   * Parameter order differs from field order: the second argument becomes onDownloadClick and the
   * third becomes onFollowedAnimeClick.
   */
  public SharedContentLambda(Object padding, Object onDownload, Object onFollowed, Function onHistory, int variant) {
    super(4);
    this.variant = variant;
    this.padding = padding;
    this.onDownloadClick = onDownload;
    this.onFollowedAnimeClick = onFollowed;
    this.onHistoryClick = onHistory;
  }

  /**
   * Arguments are the scope receiver, the back stack entry or grid index, the Composer, and the
   * boxed changed-flags Int.
   */
  @Override // kotlin.jvm.functions.Function4
  public final Object invoke(Object receiver, Object argument, Object composerArg, Object flagsArg) {
    Unit result;
    switch (this.variant) {
      case 0:
        AnimatedContentScope composable = (AnimatedContentScope) receiver;
        NavBackStackEntry it = (NavBackStackEntry) argument;
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        Intrinsics.checkNotNullParameter(composable, "$this$composable");
        Intrinsics.checkNotNullParameter(it, "it");
        // The trailing 2 is the default bitmask, marking the second parameter, passed as null, as
        // defaulted; the 0 before it reports no known parameter changes.
        MineScreenKt.MineScreen(
            (PaddingValues) this.padding,
            null,
            (Function0<Unit>) this.onDownloadClick,
            (Function0<Unit>) this.onFollowedAnimeClick,
            (Function0<Unit>) this.onHistoryClick,
            composer,
            0,
            2);
        result = Unit.INSTANCE;
        break;
      case 1:
        AnimatedContentScope composable2 = (AnimatedContentScope) receiver;
        NavBackStackEntry backStackEntry = (NavBackStackEntry) argument;
        Composer composer2 = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        Intrinsics.checkNotNullParameter(composable2, "$this$composable");
        Intrinsics.checkNotNullParameter(backStackEntry, "backStackEntry");
        Context context = (Context) this.padding;
        // A Context that is not an Activity gives a null activity, and that null is still passed
        // to the saver and to both orientation helpers.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // rememberSaveable with no inputs computes the value once through SavedOrientation and
        // restores it across recreation, so a later recomposition does not read the orientation
        // again; the result must be a Number.
        int savedValue = ((Number) RememberSaveableKt.rememberSaveable(new Object[0], null, null, new SavedOrientation(activity), composer2, 8, 6)).intValue();
        AnimePlayOrientationRestore playerActions =
            new AnimePlayOrientationRestore(activity, savedValue);
        Unit unit = Unit.INSTANCE;
        // Keying on Unit means the effect starts once when this entry enters composition and is
        // not relaunched on recomposition.
        EffectsKt.LaunchedEffect(
            unit, new AnimePlayOrientationLock(activity), composer2, 6);
        // A missing argument Bundle is replaced with an empty one so decoding still receives a
        // non-null Bundle.
        Bundle arguments = backStackEntry.getArguments();
        if (arguments == null) {
          arguments = new Bundle();
        }
        // decodeArguments needs each argument's NavType, so the destination's NavArgument map is
        // reduced to name-to-type pairs.
        Map argumentMap =
            MapsKt.toMap(backStackEntry.getDestination().getArguments());
        // mapCapacity sizes the map for the entry count, so the fill loop below does not trigger a
        // resize.
        LinkedHashMap argumentTypes = new LinkedHashMap(MapsKt.mapCapacity(argumentMap.size()));
        for (Map.Entry argumentEntry : (Set<Map.Entry>) argumentMap.entrySet()) {
          argumentTypes.put(argumentEntry.getKey(), ((NavArgument) argumentEntry.getValue()).getType());
        }
        Object decodedArguments =
            RouteDeserializerKt.decodeArguments(
                AnimePlayNavRoute.Companion.serializer(),
                arguments,
                argumentTypes);
        AnimePlayNavRoute animePlayNavRoute = (AnimePlayNavRoute) decodedArguments;
        int animeId = animePlayNavRoute.getAnimeId();
        // Each replace group memoizes one wrapped handler and rebuilds it only when the wrapped
        // callback or playerActions compares unequal to the previous composition, or when the slot
        // is still empty.
        composer2.startReplaceGroup(445809860);
        Object onFollowed = this.onFollowedAnimeClick;
        // The non-short-circuit | makes both changed calls run every time; each call consumes its
        // own slot, so skipping one would misalign the slots that later calls read.
        boolean changed = composer2.changed((Function1) onFollowed) | composer2.changed(playerActions);
        Object rememberedValue = composer2.rememberedValue();
        Object emptyMarker = Composer.Companion.getEmpty();
        if (changed || rememberedValue == emptyMarker) {
          rememberedValue =
              new AnimePlayClickHandler(
                  (Function1) onFollowed, playerActions);
          composer2.updateRememberedValue(rememberedValue);
        }
        Function1 function1 = (Function1) rememberedValue;
        composer2.endReplaceGroup();
        composer2.startReplaceGroup(445806104);
        // With the Context constructor this field holds the shared getIgnoreClick instance, which
        // is cast to Function1 here.
        Object onHistory = this.onHistoryClick;
        boolean changed2 = composer2.changed((Function1) onHistory) | composer2.changed(playerActions);
        Object rememberedValue2 = composer2.rememberedValue();
        if (changed2 || rememberedValue2 == emptyMarker) {
          rememberedValue2 =
              new AnimePlayClickHandler(
                  (Function1) onHistory, playerActions);
          composer2.updateRememberedValue(rememberedValue2);
        }
        Function1 function12 = (Function1) rememberedValue2;
        composer2.endReplaceGroup();
        composer2.startReplaceGroup(445813623);
        // The download callback is a Function0 and is wrapped by AnimePlayExitHandler rather than
        // AnimePlayClickHandler.
        Function0 onDownload = (Function0) this.onDownloadClick;
        boolean changed3 =
            composer2.changed(onDownload) | composer2.changed(playerActions);
        Object rememberedValue3 = composer2.rememberedValue();
        if (changed3 || rememberedValue3 == emptyMarker) {
          rememberedValue3 =
              new AnimePlayExitHandler(
                  onDownload, playerActions);
          composer2.updateRememberedValue(rememberedValue3);
        }
        composer2.endReplaceGroup();
        // episode is a nullable Integer and goes to AnimePlayScreen unchanged.
        Integer episode = animePlayNavRoute.getEpisode();
        // The trailing zeros pass no changed flags and no defaulted parameters.
        AnimePlayScreenKt.AnimePlayScreen(animeId, episode, function1, function12, (Function0) rememberedValue3, composer2, 0, 0);
        return unit;
      default:
        LazyGridItemScope items = (LazyGridItemScope) receiver;
        // index is zero-based.
        int index = ((Number) argument).intValue();
        Composer composer3 = (Composer) composerArg;
        int flags = ((Number) flagsArg).intValue();
        Intrinsics.checkNotNullParameter(items, "$this$items");
        // When the caller left the index bits (0x70) at zero, the composer's own comparison
        // supplies 32 for changed or 16 for same. The cell skips only when the masked flags equal
        // 144 and the composer is skipping. For example, flags 128 with an unchanged index give
        // 144, which allows a skip. Flags 0 with an unchanged index give 16, and 16 masked with
        // 0x2d1 is still 16, so that cell recomposes.
        if ((((flags & 0x70) == 0 ? flags | (composer3.changed(index) ? 32 : 16) : flags) & 0x2d1) == 144
            && composer3.getSkipping()) {
          composer3.skipToGroupEnd();
        } else {
          // Episode numbers are 1-based, so grid index 0 shows episode 1.
          int episodeNumber = index + 1;
          Map map = (Map) this.padding;
          // A null map or a missing entry yields a null key.
          Integer key = map != null ? (Integer) map.get(Integer.valueOf(episodeNumber)) : null;
          composer3.startReplaceGroup(516665663);
          // Status is TRUE when the key is in onDownloadClick, otherwise FALSE when it is in
          // onFollowedAnimeClick, otherwise null. A key found in both lists gives TRUE. The state
          // is rebuilt whenever the key changes, which discards any value EpisodeDownloadClick
          // wrote into it.
          boolean changed4 = composer3.changed(key);
          Object rememberedValue4 = composer3.rememberedValue();
          if (changed4 || rememberedValue4 == Composer.Companion.getEmpty()) {
            rememberedValue4 =
                SnapshotStateKt.mutableStateOf(
                    CollectionsKt.contains((Iterable) this.onDownloadClick, key)
                        ? Boolean.TRUE
                        : CollectionsKt.contains((Iterable) this.onFollowedAnimeClick, key)
                        ? Boolean.FALSE
                        : null,
                    SnapshotStateKt.structuralEqualityPolicy());
            composer3.updateRememberedValue(rememberedValue4);
          }
          MutableState mutableState = (MutableState) rememberedValue4;
          composer3.endReplaceGroup();
          Modifier.Companion companion2 = Modifier.Companion;
          // The outer Box fills the cell and centers its content; the inner Box below uses
          // top-start alignment and a plain Modifier.
          Modifier fillMaxSize = SizeKt.fillMaxSize(companion2, 1.0f);
          Alignment biasAlignment = Alignment.Companion.getCenter();
          MeasurePolicy maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(biasAlignment, false);
          // Each Box is emitted in the same order: start a reusable node, create or reuse it, then
          // apply the measure policy, composition locals, key hash and modifier. Each start needs
          // a matching endNode at the end of this branch.
          int compoundKeyHash = composer3.getCompoundKeyHash();
          CompositionLocalMap currentCompositionLocalScope = composer3.getCurrentCompositionLocalMap();
          Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer3, fillMaxSize);
          Function0<ComposeUiNode> nodeConstructor = ComposeUiNode.Companion.getConstructor();
          if (!(composer3.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
            throw null;
          }
          composer3.startReusableNode();
          if (composer3.getInserting()) {
            composer3.createNode(nodeConstructor);
          } else {
            composer3.useNode();
          }
          Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
          composer3.apply(maybeCachedBoxMeasurePolicy, setMeasurePolicy);
          Function2 setResolvedCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
          composer3.apply(currentCompositionLocalScope, setResolvedCompositionLocals);
          Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
          // The key hash is cached in a slot and reapplied only on insertion or when it differs
          // from the cached value.
          if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
            composer3.updateRememberedValue(Integer.valueOf(compoundKeyHash));
            composer3.apply(Integer.valueOf(compoundKeyHash), setCompositeKeyHash);
          }
          Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
          composer3.apply(materializeModifier, setModifier);
          // The inner Box is the parent of both the EpisodeBox and the badge, so the badge's align
          // modifier is resolved against it.
          Alignment biasAlignment2 = Alignment.Companion.getTopStart();
          MeasurePolicy maybeCachedBoxMeasurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(biasAlignment2, false);
          int compoundKeyHash2 = composer3.getCompoundKeyHash();
          CompositionLocalMap currentCompositionLocalScope2 = composer3.getCurrentCompositionLocalMap();
          Modifier materializeModifier2 = ComposedModifierKt.materializeModifier(composer3, companion2);
          if (!(composer3.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
            throw null;
          }
          composer3.startReusableNode();
          if (composer3.getInserting()) {
            composer3.createNode(nodeConstructor);
          } else {
            composer3.useNode();
          }
          composer3.apply(maybeCachedBoxMeasurePolicy2, setMeasurePolicy);
          composer3.apply(currentCompositionLocalScope2, setResolvedCompositionLocals);
          if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), Integer.valueOf(compoundKeyHash2))) {
            composer3.updateRememberedValue(Integer.valueOf(compoundKeyHash2));
            composer3.apply(Integer.valueOf(compoundKeyHash2), setCompositeKeyHash);
          }
          composer3.apply(materializeModifier2, setModifier);
          BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
          composer3.startReplaceGroup(-1253611770);
          // The click handler is rebuilt when the state object, the callback or the episode number
          // changes; | keeps all three changed calls running.
          boolean changed5 =
              composer3.changed(mutableState) | composer3.changed((Function1) this.onHistoryClick) | composer3.changed(episodeNumber);
          Object rememberedValue5 = composer3.rememberedValue();
          if (changed5 || rememberedValue5 == Composer.Companion.getEmpty()) {
            rememberedValue5 =
                new EpisodeDownloadClick(
                    (Function1) this.onHistoryClick, episodeNumber, mutableState);
            composer3.updateRememberedValue(rememberedValue5);
          }
          composer3.endReplaceGroup();
          // The default mask 1 marks the first parameter, passed as null, as defaulted; 48 carries
          // the changed flags for the arguments.
          AnimePlayScreenKt.EpisodeBox(null, false, (Function0) rememberedValue5, episodeNumber, composer3, 48, 1);
          // The badge appears only for a non-null status, so episodes found in neither list show a
          // bare EpisodeBox.
          if (mutableState.getValue() != null) {
            Modifier align = boxScopeInstance.align(companion2, Alignment.Companion.getBottomEnd());
            // The badge is aligned bottom-end, offset by 5 on each axis, and sized 16, with the
            // background applied after both.
            Modifier sizedModifier = ComposeCalls.size(ComposeCalls.offset(align, 5, 5), 16);
            Object value = mutableState.getValue();
            Intrinsics.checkNotNull(value);
            Modifier backgroundModifier =
                ComposeCalls.background(
                    sizedModifier,
                    ((Boolean) value).booleanValue() ? ComposeCalls.pink30 : ComposeCalls.pink50,
                    RoundedCornerShapeKt.getCircleShape());
            // The badge Box reuses the center alignment from the outer Box, so the 12-sized icon
            // sits in the middle of the 16-sized circle.
            MeasurePolicy maybeCachedBoxMeasurePolicy3 = BoxKt.maybeCachedBoxMeasurePolicy(biasAlignment, false);
            int compoundKeyHash3 = composer3.getCompoundKeyHash();
            CompositionLocalMap currentCompositionLocalScope3 = composer3.getCurrentCompositionLocalMap();
            Modifier materializeModifier3 = ComposedModifierKt.materializeModifier(composer3, backgroundModifier);
            if (composer3.getApplier() instanceof Applier) {
              composer3.startReusableNode();
              if (composer3.getInserting()) {
                composer3.createNode(nodeConstructor);
              } else {
                composer3.useNode();
              }
              composer3.apply(maybeCachedBoxMeasurePolicy3, setMeasurePolicy);
              composer3.apply(currentCompositionLocalScope3, setResolvedCompositionLocals);
              if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), Integer.valueOf(compoundKeyHash3))) {
                composer3.updateRememberedValue(Integer.valueOf(compoundKeyHash3));
            composer3.apply(Integer.valueOf(compoundKeyHash3), setCompositeKeyHash);
              }
              composer3.apply(materializeModifier3, setModifier);
              // The value is read again inside the node; it was already checked for null in this
              // same composition pass.
              Boolean value2 = (Boolean) mutableState.getValue();
              Intrinsics.checkNotNull(value2);
              // TRUE shows the play-outline icon and FALSE shows the down-arrow icon, each in its
              // own replace group so the composer swaps the icon cleanly when the status flips.
              if (value2.booleanValue()) {
                composer3.startReplaceGroup(1746442158);
                ComposeCalls.Icon(PainterResources_androidKt.painterResource(R.drawable.ic_play_outline, composer3, 0), "Download Complete", ComposeCalls.size(companion2, 12), ComposeCalls.white, composer3, 3512);
                composer3.endReplaceGroup();
              } else {
                composer3.startReplaceGroup(1746911343);
                ComposeCalls.Icon(PainterResources_androidKt.painterResource(R.drawable.ic_arrow_down, composer3, 0), "Downloading", ComposeCalls.size(companion2, 12), ComposeCalls.white, composer3, 3512);
                composer3.endReplaceGroup();
              }
              // This closes the badge node, which is opened only when the status is non-null.
              composer3.endNode();
            } else {
              ComposablesKt.invalidApplier();
              throw null;
            }
          }
          // These two calls close the inner Box and then the outer Box, in reverse order of
          // opening.
          composer3.endNode();
          composer3.endNode();
        }
        // The skip path also returns Unit, so every path through invoke gives the same result.
        result = Unit.INSTANCE;
        break;
    }
    return result;
  }
}
