package com.jalsavia.android.nekoanime.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.compose.animation.AnimatedContentScopeImpl;
import androidx.compose.animation.Scale$$ExternalSyntheticOutline0;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.ui.Actual_jvmKt;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.ComposeUiNode$Companion$SetDensity$1;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;
import androidx.compose.ui.platform.AndroidComposeView$focusOwner$1;
import androidx.navigation.NavArgument;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.serialization.InternalNavType;

import com.jalsavia.android.nekoanime.R;
import com.jalsavia.android.nekoanime.navigation.TopLevelNavigationKt$topLevelScreen$1$2$1;
import com.jalsavia.android.nekoanime.ui.player.AnimePlayNavRoute;
import com.jalsavia.android.nekoanime.ui.player.AnimePlayNavigationKt$animePlayScreen$1$1;
import com.jalsavia.android.nekoanime.ui.player.AnimePlayNavigationKt$animePlayScreen$1$2$1;
import com.jalsavia.android.nekoanime.ui.theme.ColorsKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.ExceptionsKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt__MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;
import kotlin.text.CharsKt;

import kotlinx.serialization.internal.EnumDescriptor$elementDescriptors$2;
import kotlinx.serialization.internal.EnumSerializer$descriptor$2;

import okio.internal.ResourceFileSystem$roots$2;

// Shared lambda class: classId selects the mine screen (0), the anime play screen (1) or an episode grid item.
public final class MineNavigationKt$mineScreen$1 extends Lambda implements Function4 {
  /**
   * classId picks the branch run by invoke: 0 shows the mine screen, 1 shows the anime play
   * screen, and any other value renders one episode grid cell. Each branch reads the fields below
   * as different types.
   */
  public final int classId;
  public final Object padding;
  public final Object onFollowedAnimeClick;
  public final Function onHistoryClick;
  public final Object onDownloadClick;

  /**
   * Always builds the classId 1 (play screen) lambda. Here padding holds the Context, and
   * onHistoryClick is fixed to a shared instance rather than passed in.
   */
  public MineNavigationKt$mineScreen$1(Context context, AndroidComposeView$focusOwner$1 onFollowed,
      ResourceFileSystem$roots$2 onDownload) {
    super(4);
    this.classId = 1;
    this.padding = context;
    this.onFollowedAnimeClick = onFollowed;
    this.onHistoryClick = TopLevelNavigationKt$topLevelScreen$1$2$1.INSTANCE$9;
    this.onDownloadClick = onDownload;
  }

  public MineNavigationKt$mineScreen$1(Object padding, Object onDownload, Object onFollowed, Function onHistory, int classId) {
    super(4);
    this.classId = classId;
    this.padding = padding;
    this.onDownloadClick = onDownload;
    this.onFollowedAnimeClick = onFollowed;
    this.onHistoryClick = onHistory;
  }

  @Override // kotlin.jvm.functions.Function4
  public final Object invoke(Object receiver, Object argument, Object composerArg, Object flagsArg) {
    Unit result;
    switch (this.classId) {
      case 0:
        AnimatedContentScopeImpl composable = (AnimatedContentScopeImpl) receiver;
        NavBackStackEntry it = (NavBackStackEntry) argument;
        ComposerImpl composer = (ComposerImpl) composerArg;
        ((Number) flagsArg).intValue();
        Intrinsics.checkNotNullParameter(composable, "$this$composable");
        Intrinsics.checkNotNullParameter(it, "it");
        MapsKt__MapsKt.MineScreen(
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
        AnimatedContentScopeImpl composable2 = (AnimatedContentScopeImpl) receiver;
        NavBackStackEntry backStackEntry = (NavBackStackEntry) argument;
        ComposerImpl composer2 = (ComposerImpl) composerArg;
        ((Number) flagsArg).intValue();
        Intrinsics.checkNotNullParameter(composable2, "$this$composable");
        Intrinsics.checkNotNullParameter(backStackEntry, "backStackEntry");
        Context context = (Context) this.padding;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // rememberSaveable has no inputs, so the int is computed once from the activity and kept
        // across recreation.
        int savedValue = ((Number) CharsKt.rememberSaveable(new Object[0], null, new ResourceFileSystem$roots$2(22, activity), composer2, 8, 6)).intValue();
        EnumDescriptor$elementDescriptors$2 playerActions =
            new EnumDescriptor$elementDescriptors$2(activity, savedValue, context, 1);
        Unit unit = Unit.INSTANCE;
        AnchoredGroupPath.LaunchedEffect(
            composer2, unit, new AnimePlayNavigationKt$animePlayScreen$1$1(activity, null));
        // A missing Bundle is replaced by an empty one, so decodeArguments always receives a
        // Bundle.
        Bundle arguments = backStackEntry.getArguments();
        if (arguments == null) {
          arguments = new Bundle();
        }
        Map argumentMap =
            MapsKt__MapsKt.toMap(backStackEntry.destination._arguments);
        // decodeArguments needs each argument's NavType, keyed by argument name, taken from the
        // destination's declared arguments.
        LinkedHashMap argumentTypes = new LinkedHashMap(MapsKt__MapsKt.mapCapacity(argumentMap.size()));
        for (Map.Entry argumentEntry : (Set<Map.Entry>) argumentMap.entrySet()) {
          argumentTypes.put(argumentEntry.getKey(), ((NavArgument) argumentEntry.getValue()).type);
        }
        Object decodedArguments =
            InternalNavType.decodeArguments(
                AnimePlayNavRoute.Companion.serializer(),
                arguments,
                argumentTypes);
        AnimePlayNavRoute animePlayNavRoute = (AnimePlayNavRoute) decodedArguments;
        int animeId = animePlayNavRoute.animeId;
        // Each wrapper is remembered and rebuilt only when the caller's callback or playerActions
        // changes. Otherwise the same instance is passed to AnimePlayScreen on every
        // recomposition.
        composer2.startReplaceGroup(445809860);
        Object onFollowed = this.onFollowedAnimeClick;
        // Uses | rather than || so both changed() calls always run. Each call reads a composer
        // slot, so skipping one would misalign later reads.
        boolean changed = composer2.changed((Function1) onFollowed) | composer2.changed(playerActions);
        Object rememberedValue = composer2.rememberedValue();
        // Empty marks a slot that has never been written, so the first composition always creates
        // the value.
        NeverEqualPolicy emptyMarker = Composer$Companion.Empty;
        if (changed || rememberedValue == emptyMarker) {
          rememberedValue =
              new AnimePlayNavigationKt$animePlayScreen$1$2$1(
                  (Function1) onFollowed, playerActions, 0);
          composer2.updateRememberedValue(rememberedValue);
        }
        Function1 function1 = (Function1) rememberedValue;
        composer2.end(false);
        composer2.startReplaceGroup(445806104);
        Object onHistory = this.onHistoryClick;
        boolean changed2 = composer2.changed((Function1) onHistory) | composer2.changed(playerActions);
        Object rememberedValue2 = composer2.rememberedValue();
        if (changed2 || rememberedValue2 == emptyMarker) {
          rememberedValue2 =
              new AnimePlayNavigationKt$animePlayScreen$1$2$1(
                  (Function1) onHistory, playerActions, 1);
          composer2.updateRememberedValue(rememberedValue2);
        }
        Function1 function12 = (Function1) rememberedValue2;
        composer2.end(false);
        composer2.startReplaceGroup(445813623);
        Function0 onDownload = (Function0) this.onDownloadClick;
        boolean changed3 =
            composer2.changed(onDownload) | composer2.changed(playerActions);
        Object rememberedValue3 = composer2.rememberedValue();
        if (changed3 || rememberedValue3 == emptyMarker) {
          rememberedValue3 =
              new EnumSerializer$descriptor$2(
                  onDownload, 1, playerActions);
          composer2.updateRememberedValue(rememberedValue3);
        }
        composer2.end(false);
        int episode = animePlayNavRoute.episode;
        MathKt.AnimePlayScreen(animeId, episode, function1, function12, (Function0) rememberedValue3, composer2, 0, 0);
        // Returns directly; this branch does not fall through to the shared result assignment.
        return unit;
      default:
        LazyGridItemScopeImpl items = (LazyGridItemScopeImpl) receiver;
        int index = ((Number) argument).intValue();
        ComposerImpl composer3 = (ComposerImpl) composerArg;
        int flags = ((Number) flagsArg).intValue();
        Intrinsics.checkNotNullParameter(items, "$this$items");
        // If the index bits (0x70) are unset, they are filled from composer.changed(index): 32
        // means changed, 16 means unchanged. The body is skipped only when the masked flags equal
        // 144 and the composer allows skipping.
        if ((((flags & 0x70) == 0 ? flags | (composer3.changed(index) ? 32 : 16) : flags) & 0x2d1) == 144
            && composer3.getSkipping()) {
          composer3.skipToGroupEnd();
        } else {
          // Grid indices start at 0 and episode numbers at 1, so index 0 shows episode 1.
          int episodeNumber = index + 1;
          Map map = (Map) this.padding;
          // In this branch padding is a map from episode number to an Integer key. A null map, or
          // an episode with no entry, gives a null key.
          Integer key = map != null ? (Integer) map.get(Integer.valueOf(episodeNumber)) : null;
          composer3.startReplaceGroup(516665663);
          // The badge state is recreated whenever the key changes, and keeps its value otherwise.
          boolean changed4 = composer3.changed(key);
          Object rememberedValue4 = composer3.rememberedValue();
          if (changed4 || rememberedValue4 == Composer$Companion.Empty) {
            // TRUE if the key is in the onDownloadClick collection, FALSE if it is only in the
            // onFollowedAnimeClick collection, otherwise null. The first collection wins when the
            // key is in both.
            rememberedValue4 =
                AnchoredGroupPath.mutableStateOf(
                    CollectionsKt.contains((Iterable) this.onDownloadClick, key)
                        ? Boolean.TRUE
                        : CollectionsKt.contains((Iterable) this.onFollowedAnimeClick, key)
                        ? Boolean.FALSE
                        : null,
                    NeverEqualPolicy.INSTANCE$3);
            composer3.updateRememberedValue(rememberedValue4);
          }
          MutableState mutableState = (MutableState) rememberedValue4;
          composer3.end(false);
          Modifier$Companion companion2 = Modifier$Companion.$$INSTANCE;
          Modifier fillMaxSize = SizeKt.fillMaxSize(companion2, 1.0f);
          BiasAlignment biasAlignment = Alignment$Companion.Center;
          MeasurePolicy maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(biasAlignment, false);
          int compoundKeyHash = composer3.compoundKeyHash;
          PersistentCompositionLocalMap currentCompositionLocalScope = composer3.currentCompositionLocalScope();
          Modifier materializeModifier = Actual_jvmKt.materializeModifier(composer3, fillMaxSize);
          ComposeUiNode.Companion.getClass();
          LayoutNode$Companion$Constructor$1 nodeConstructor = ComposeUiNode$Companion.Constructor;
          // Every node emitted here requires the composer's applier to be an Applier; otherwise
          // this throws before any node is started.
          if (!(composer3.applier instanceof Applier)) {
            AnchoredGroupPath.invalidApplier();
            throw null;
          }
          composer3.startReusableNode();
          // A new node is created only while inserting; on recomposition the existing node is
          // reused.
          if (composer3.inserting) {
            composer3.createNode(nodeConstructor);
          } else {
            composer3.useNode();
          }
          ComposeUiNode$Companion$SetDensity$1 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
          AnchoredGroupPath.set_impl(composer3, maybeCachedBoxMeasurePolicy, setMeasurePolicy);
          ComposeUiNode$Companion$SetDensity$1 setResolvedCompositionLocals = ComposeUiNode$Companion.SetResolvedCompositionLocals;
          AnchoredGroupPath.set_impl(composer3, currentCompositionLocalScope, setResolvedCompositionLocals);
          ComposeUiNode$Companion$SetDensity$1 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
          // The key hash is written on insert, or only when the stored value differs from the
          // current hash.
          if (composer3.inserting || !Intrinsics.areEqual(composer3.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
            Scale$$ExternalSyntheticOutline0.m(compoundKeyHash, composer3, compoundKeyHash, setCompositeKeyHash);
          }
          ComposeUiNode$Companion$SetDensity$1 setModifier = ComposeUiNode$Companion.SetModifier;
          AnchoredGroupPath.set_impl(composer3, materializeModifier, setModifier);
          BiasAlignment biasAlignment2 = Alignment$Companion.TopStart;
          MeasurePolicy maybeCachedBoxMeasurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(biasAlignment2, false);
          int compoundKeyHash2 = composer3.compoundKeyHash;
          PersistentCompositionLocalMap currentCompositionLocalScope2 = composer3.currentCompositionLocalScope();
          Modifier materializeModifier2 = Actual_jvmKt.materializeModifier(composer3, companion2);
          if (!(composer3.applier instanceof Applier)) {
            AnchoredGroupPath.invalidApplier();
            throw null;
          }
          composer3.startReusableNode();
          if (composer3.inserting) {
            composer3.createNode(nodeConstructor);
          } else {
            composer3.useNode();
          }
          AnchoredGroupPath.set_impl(composer3, maybeCachedBoxMeasurePolicy2, setMeasurePolicy);
          AnchoredGroupPath.set_impl(composer3, currentCompositionLocalScope2, setResolvedCompositionLocals);
          if (composer3.inserting || !Intrinsics.areEqual(composer3.rememberedValue(), Integer.valueOf(compoundKeyHash2))) {
            Scale$$ExternalSyntheticOutline0.m(compoundKeyHash2, composer3, compoundKeyHash2, setCompositeKeyHash);
          }
          AnchoredGroupPath.set_impl(composer3, materializeModifier2, setModifier);
          BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
          composer3.startReplaceGroup(-1253611770);
          // The click handler is rebuilt when the state, the callback or the episode number
          // changes.
          boolean changed5 =
              composer3.changed(mutableState) | composer3.changed((Function1) this.onHistoryClick) | composer3.changed(episodeNumber);
          Object rememberedValue5 = composer3.rememberedValue();
          if (changed5 || rememberedValue5 == Composer$Companion.Empty) {
            rememberedValue5 =
                new EnumDescriptor$elementDescriptors$2(
                    (Function1) this.onHistoryClick, episodeNumber, mutableState, 2);
            composer3.updateRememberedValue(rememberedValue5);
          }
          composer3.end(false);
          MathKt._access$EpisodeBox(null, false, (Function0) rememberedValue5, episodeNumber, composer3, 48, 1);
          // A badge is drawn only for a non-null state. TRUE shows pink30 with a play icon, and
          // FALSE shows pink50 with a down arrow.
          if (mutableState.getValue() != null) {
            Modifier align = boxScopeInstance.align(companion2, Alignment$Companion.BottomEnd);
            // A 16 square aligned bottom-end and offset 5 right and 5 down, so it overhangs the
            // cell's corner.
            Modifier sizedModifier = SizeKt.size_3ABfNKs(OffsetKt.offset_VpY3zN4(align, 5, 5), 16);
            Object value = mutableState.getValue();
            Intrinsics.checkNotNull(value);
            Modifier backgroundModifier =
                ImageKt.background_bw27NRU(
                    sizedModifier,
                    ((Boolean) value).booleanValue() ? ColorsKt.pink30 : ColorsKt.pink50,
                    RoundedCornerShapeKt.CircleShape);
            MeasurePolicy maybeCachedBoxMeasurePolicy3 = BoxKt.maybeCachedBoxMeasurePolicy(biasAlignment, false);
            int compoundKeyHash3 = composer3.compoundKeyHash;
            PersistentCompositionLocalMap currentCompositionLocalScope3 = composer3.currentCompositionLocalScope();
            Modifier materializeModifier3 = Actual_jvmKt.materializeModifier(composer3, backgroundModifier);
            if (composer3.applier instanceof Applier) {
              composer3.startReusableNode();
              if (composer3.inserting) {
                composer3.createNode(nodeConstructor);
              } else {
                composer3.useNode();
              }
              AnchoredGroupPath.set_impl(composer3, maybeCachedBoxMeasurePolicy3, setMeasurePolicy);
              AnchoredGroupPath.set_impl(composer3, currentCompositionLocalScope3, setResolvedCompositionLocals);
              if (composer3.inserting || !Intrinsics.areEqual(composer3.rememberedValue(), Integer.valueOf(compoundKeyHash3))) {
                Scale$$ExternalSyntheticOutline0.m(compoundKeyHash3, composer3, compoundKeyHash3, setCompositeKeyHash);
              }
              AnchoredGroupPath.set_impl(composer3, materializeModifier3, setModifier);
              Boolean value2 = (Boolean) mutableState.getValue();
              Intrinsics.checkNotNull(value2);
              if (value2.booleanValue()) {
                composer3.startReplaceGroup(1746442158);
                IconKt.Icon_ww6aTOc(ExceptionsKt.painterResource(R.drawable.ic_play_outline, composer3, 0), "Download Complete", SizeKt.size_3ABfNKs(companion2, 12), Color.White, composer3, 3512, 0);
                composer3.end(false);
              } else {
                composer3.startReplaceGroup(1746911343);
                IconKt.Icon_ww6aTOc(ExceptionsKt.painterResource(R.drawable.ic_arrow_down, composer3, 0), "Downloading", SizeKt.size_3ABfNKs(companion2, 12), Color.White, composer3, 3512, 0);
                composer3.end(false);
              }
              // Closes the badge node. Ends must mirror the node starts: badge, inner TopStart
              // box, outer Center box.
              composer3.end(true);
            } else {
              AnchoredGroupPath.invalidApplier();
              throw null;
            }
          }
          // Closes the inner TopStart box, then the next line closes the outer fill-size box.
          composer3.end(true);
          composer3.end(true);
        }
        result = Unit.INSTANCE;
        break;
    }
    return result;
  }
}
