package com.ixterix.cocos2dsimplegame;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.solridex.TempleRuin.AppUtilities;
import com.solridex.TempleRuin.HomeScreen;
import com.solridex.TempleRuin.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseIn;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCBezierTo;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Tile sprites are children of this layer whose tags 0 to 99 encode their cell, so getChild(m * 10
 * + n) is how every method reaches a tile; the board, the selection and the scores are all fields
 * of this layer.
 */
public class GameLayer extends CCLayer {
    protected ArrayList<CCSprite> _projectiles;
    protected ArrayList<CCSpriteFrame> _updateFrame1;
    protected ArrayList<CCFiniteTimeAction> _actionsArr;
    protected ArrayList<CCSpriteFrame> _targets1;
    protected ArrayList<CCSprite> _targets;
    /**
     * TotalCount is the number of MyTask runs after which the task cancels timer; countindex
     * counts those runs.
     */
    int TotalCount, countindex;
    Timer timer;

    /**
     * Counted by update(float); when it passes 30 the win scene replaces this one.
     */
    protected int _projectilesDestroyed;
    int mXTileCount; // Number of tiles that fit on the x-axis
    int mYTileCount; // Number of tiles that fit on the y-axis
    int mXOffset; // Horizontal offset that centers the tile grid
    int mYOffset; // Vertical offset that centers the tile grid
    /**
     * Cell of the tile last tapped through getClickedArrayIndex, -1 until then; the praise sprites
     * start from this tile's position.
     */
    int gx = -1, gy = -1;
    int mTileSizeX; // Size of our tiles in pixels
    int mTileSizeY; // Size of our tiles in pixels
    int mMode; // Keep track of the game mode
    /**
     * Mode constants; they are 0 until setinit gives them 0 to 3, so setinit must run before
     * setMode compares against RUNNING.
     */
    int PAUSE;
    int READY;
    int RUNNING;
    int LOSE;
    /**
     * Rebuilt by addSound each time the setting changes; being static, it refers to the button of
     * the layer that ran addSound last.
     */
    public static CCMenuItem soundbtn;
    int updateVariable;
    int ivariable, indexVariable, movingVariable;
    /**
     * Blocks touch handling from setinit until the tile of cell (9, 9) finishes its drop in toDraw
     * and calls StartClicked.
     */
    boolean isStartClicked = false;
    int mDeleteArrayIndex; // Number of tiles in the current selection
    /**
     * Length of mCompareArray, the group highlighted by the previous tap.
     */
    int mCompareArrayIndex;
    int[][] mTileGrid = new int[10][10]; // Color of each tile on the game board, 0 for an empty cell
    ArrayList<CCSprite> mTileArray; // Arraylist to hold our tile sprites
    CCSprite block;
    int RED_STAR, YELLOW_STAR, GREEN_STAR;
    /**
     * Stage counter; once a stage's announcement is set up it is one ahead of the stage in play,
     * see the constructor.
     */
    int level = 1;
    boolean isStartedTimer = false;
    /**
     * Real cumulative score: every award is added here at once by movingTheScore while score
     * counts up to it on screen; stage targets, the high score and restartORend all compare this
     * value.
     */
    int TotalLimit = 0;
    /**
     * Flood fill marks: 1 for cells already reached during the current getAssociatedList search,
     * cleared by resetAlreadyVisitedList before each new search.
     */
    int[][] mAlreadyVisitedTileArray = new int[10][10];
    /**
     * Cells of the current selection, row i holding {m, n}; 100 rows fit the whole board because
     * the flood fill adds each cell only once.
     */
    int[][] mDeleteArray = new int[100][2];
    /**
     * Copy of the previous selection, used to tell a repeated tap on the same group from a tap on
     * a new group.
     */
    int[][] mCompareArray = new int[100][2];
    boolean isScoreupdate = false;
    CCLabel highScrValue;
    /**
     * Points per group size: entry N - 1 holds 5 * N * N, filled by setScore for sizes 1 to 89.
     */
    int mScoreArray[];
    CCParticleSystem emitter;
    // bonus points by number of remaining blocks
    int[] bonusArray = {2000, 1980, 1920, 1820, 1680, 1500, 1280, 1020, 720, 380, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0};
    // target score for each stage
    int[] mCheckScore = {1000, 3000, 5000, 8000, 10000, 13000, 15000, 17000, 20000, 24000, 28000,
            32000, 36000, 40000, 44000, 48000, 52000, 56000, 60000, 64000, 69000,
            75000, 82000, 90000, 98000, 108000, 120000, 150000};
    /**
     * Scale of lblStageClear read after setScaleObject in the constructor.
     */
    float scaleRatio = 1.0f;
    int xx = 0;
    /**
     * 0 in the lite version and 1 otherwise; every header row sits at y = 1024 - (row -
     * heightMultipiler) * 60, so the full version moves all rows up by 60 design units, e.g. the
     * high score row from 904 to 964.
     */
    int heightMultipiler = 0;
    /**
     * clearstageflag lets checkStageClear run its animation once per stage; clearstageSoundflag
     * lets playClearStageSound play once after it is set. setinit resets both.
     */
    boolean clearstageflag = false, clearstageSoundflag = false;
    /**
     * xpos and ypos are the design y and design x, in that order, of the tile toDraw is placing;
     * pos and yposbool skip the 60-unit step before the first row and first column.
     */
    int xpos;
    int ypos;
    /**
     * Height in design units above its final cell from which each tile starts its drop; setinit
     * sets it to 820.
     */
    int chngpos;
    boolean pos;
    /**
     * Menu holding the sound button; null until addSound runs and again after removeSound.
     */
    CCMenu starmenu = null;
    /**
     * true means sound is off; read from and written to the "soundoff" preference.
     */
    public boolean soundflag = false;
    SharedPreferences.Editor edit;
    boolean globalBool;
    /**
     * flag lets updateanimateScore start its stage clear animation only once; endGameStatus is set
     * when a stage ends the game.
     */
    boolean yposbool, flag, endGameStatus;
    int target, noOfCount;
    CCLabel lblBonus, lblLatestScore;
    PKLabel lblBonus_amt_bouns, lblBonus_remaing_bouns;
    PKLabel lblLatestScore_block, lblLatestScore_point;
    CCLabel lblBonus_remaing, lblLatestScore_e;
    PKLabel targetValue, lblLevelValue, lblScoreValue;
    /**
     * globalIsp keeps the argument of rotateGameover for gameOverEnable, which may run later from
     * an ad callback; interAdDisplayed limits showInterAd to one interstitial per layer.
     */
    Boolean globalIsp = false, interAdDisplayed = false;
    /**
     * Number of non-empty tiles counted by the last checkEndOfGame; the bonus, label and explosion
     * code read it.
     */
    int remainingBlock;
    CCSprite targetimg, lblStageClear;
    CCLabel nextStage;
    boolean onOffflag;
    int valueX, valueY;
    int remainingtile = 0;
    int gI = 0, gJ = 0;

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set when a rewarded video is watched to the end, so that closing the ad afterwards does not
     * also run gameOverEnable.
     */
    Boolean isVideoPlayComplete = false;
    /**
     * Android handlers that forward a Message to a method of this layer; msg.obj carries the
     * layer, or a CombinedObject of layer and argument.
     */
    Handler myHandler_onDraw = new GameLayer.Do_onDraw();
    Handler myHandler_goBackToMenu = new GameLayer.Do_goBackToMenu();
    Handler myHandler_movingTheScore = new GameLayer.Do_movingTheScore();
    Handler myHandler_updateanimateScore = new GameLayer.Do_updateanimateScore();
    Handler myHandler_updateScore = new GameLayer.Do_updateScore();
    Handler myHandler_setAnimationvalue = new Do_setAnimationvalue();
    Handler myHandler_particleEffects = new Do_particleEffects();
    Handler myHandler_updateBonus = new GameLayer.Do_updateBonus();
    Handler myHandler_rotateGameover = new GameLayer.Do_rotateGameover();
    Handler myHandler_explodeRemainingBlock = new GameLayer.Do_explodeRemainingBlock();
    Handler myHandler_releasingLabel = new GameLayer.Do_releasingLabel();
    Handler myHandler_updateLabel = new GameLayer.Do_updateLabel();
    /**
     * Message objects kept in fields and reused for every send.
     */
    Message mRunner = new Message();
    Message mRunnerObjectwithParams = new Message();
    CCNode lblLatestScore_node, lblLatestScore_block_node, lblLatestScore_point_node;

    /**
     * Wraps a new layer in a scene; the constructor is protected, so callers outside the package
     * and its subclasses get the game through this method.
     */
    public static CCScene scene() {
        CCScene scene = CCScene.node();
        GameLayer layer = new GameLayer();
        scene.addChild(layer);
        return scene;
    }

    /* Initialization */
    protected GameLayer() {

        // heightMultipiler must be set before any header position below is computed, since every
        // row formula uses it.
        if (HomeScreen.isLiteVersion) {
            heightMultipiler = 0;
        } else {
            heightMultipiler = 1;
        }
        setTag(9999);
        // mScoreArray must exist before any selection is scored.
        setScore();
        setIsTouchEnabled(true);

        // Caching the preloaded sounds
        SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.pop_star);
        SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.select);
        SoundEngine.sharedEngine().playFirstEffect(CCDirector.sharedDirector().getActivity(), R.raw.select);

        // setinit runs before onSizeChanged and setMode because it sets mTileSizeX and mTileSizeY
        // and gives the mode constants their values.
        setinit();
        CCSprite background = CCSprite.sprite("commanbg.png");
        // (300, 512) is the centre of the 600 by 1024 design space.
        background.setPosition(getPositionObject(CGPoint.ccp(300, 512)));
        setScaleObject(background, "SP");
        addChild(background);
        background.removeAllChildren(true);

        CCSprite highscorelable = CCSprite.sprite("highscore.png");
        setScaleObject(highscorelable, "SP");
        highscorelable.setPosition(getPositionObject(CGPoint.ccp(240, 1024 - (2 - heightMultipiler) * 60)));
        addChild(highscorelable);
        highscorelable.removeAllChildren(true);
        // lblLevelValue shows the stored high score, not the stage; lblLevelval further down shows
        // the stage number.
        lblLevelValue = new PKLabel(40, CGPoint.ccp(220, 1024 - (2 - heightMultipiler) * 60 + 10));
        // getting the value of HighScore and displaying it
        HighScorePreference = CCDirector.sharedDirector().getActivity().getSharedPreferences("hsp", Context.MODE_PRIVATE);
        // A missing key yields 0, so the label shows 0 until a score has been saved.
        HighScore = HighScorePreference.getLong("hscore", 0);
        makePKLabel(HighScore, lblLevelValue);

        lblBonus = CCLabel.makeLabel("BONUS", "jointbypizzadude.ttf", 45);
        lblBonus.setColor(ccColor3B.ccc3(255, 255, 255));
        setScaleObject(lblBonus, "CL");
        lblBonus.setPosition(getPositionObject(CGPoint.ccp(200, 1024 - (7 - heightMultipiler) * 60)));
        addChild(lblBonus);
        lblBonus.setVisible(false);

        // Stays hidden until B_fire redraws it with the bonus amount and shows it.
        lblBonus_amt_bouns = new PKLabel(40, CGPoint.ccp(290, 1024 - (7 - heightMultipiler) * 60));
        makePKLabel(1608, lblBonus_amt_bouns);
        lblBonus_amt_bouns.setVisible(false);

        lblBonus_remaing = CCLabel.makeLabel("blocks remaining", "jointbypizzadude.ttf", 40);
        setScaleObject(lblBonus_remaing, "CL");
        lblBonus_remaing.setColor(ccColor3B.ccc3(255, 255, 255));
        lblBonus_remaing.setPosition(getPositionObject(CGPoint.ccp(340, 1024 - (8 - heightMultipiler) * 60)));
        addChild(lblBonus_remaing);
        lblBonus_remaing.setVisible(false);

        // Stays hidden until B_fire redraws it with the remaining tile count and shows it.
        lblBonus_remaing_bouns = new PKLabel(40, CGPoint.ccp(110, 1024 - (8 - heightMultipiler) * 60));
        makePKLabel(9, lblBonus_remaing_bouns);
        lblBonus_remaing_bouns.setVisible(false);

        // reading the sound preference and storing it back
        HighScorePreference = CCDirector.sharedDirector().getActivity().getSharedPreferences("soundoff", Context.MODE_PRIVATE);
        // The stored value is read and written back unchanged, so the key exists from here on;
        // loadSoundSetting then reads it again and applies it.
        soundflag = HighScorePreference.getBoolean("soundoff", false);
        HighScorePreference = CCDirector.sharedDirector().getActivity().getSharedPreferences("soundoff", Context.MODE_PRIVATE);
        edit = HighScorePreference.edit();
        edit.putBoolean("soundoff", soundflag);
        edit.commit();
        loadSoundSetting();

        CCSprite stagelable = CCSprite.sprite("stage.png");
        setScaleObject(stagelable, "SP");
        stagelable.setPosition(getPositionObject(CGPoint.ccp(70, 1024 - (3 - heightMultipiler) * 60)));
        addChild(stagelable);
        stagelable.removeAllChildren(true);
        // lblLevelval holds the digit sprites of the stage number shown next to the stage image.
        lblLevelval = new PKLabel(40, CGPoint.ccp(100, 1024 - (3 - heightMultipiler) * 60));
        makePKLabel(1, lblLevelval);

        targetimg = CCSprite.sprite("target.png");
        setScaleObject(targetimg, "SP");
        targetimg.setPosition(getPositionObject(CGPoint.ccp(350, 1024 - (3 - heightMultipiler) * 60)));
        addChild(targetimg);

        // level is 1 here, so the first target is mCheckScore[0], 1000; showLevelChangeanimation
        // sets target again from level.
        target = mCheckScore[level - 1];
        targetValue = new PKLabel(40, CGPoint.ccp(400, 1024 - (3 - heightMultipiler) * 60));
        makePKLabel(target, targetValue);

        CCSprite scorelable = CCSprite.sprite("score.png");
        setScaleObject(scorelable, "SP");
        scorelable.setPosition(getPositionObject(CGPoint.ccp(350, 1024 - (4 - heightMultipiler) * 60)));
        addChild(scorelable);
        scorelable.removeAllChildren(true);
        lblScoreValue = new PKLabel(40, CGPoint.ccp(400, 1024 - (4 - heightMultipiler) * 60));
        makePKLabel(0, lblScoreValue);

        // Hidden and repositioned by showLevelChangeanimation and checkStageClear; it is added to
        // the layer only after scaleRatio has been read from it.
        lblStageClear = CCSprite.sprite("stageClear.png");
        setScaleObject(lblStageClear, "SP");
        lblStageClear.setPosition(getPositionObject(CGPoint.ccp(60, 1024 - (4 - heightMultipiler) * 60)));

        // Floating readout of the selection: a node holding the block-count digits at x 0, the
        // Block text at 125, the points digits at 170 and the Points text at 340, all relative to
        // the node; getClickedArrayIndexOnSingleTap rebuilds both digit nodes for each selection.
        lblLatestScore_node = CCNode.node();
        lblLatestScore_block = new PKLabel(40, CGPoint.ccp(0, 0));
        lblLatestScore_block_node = makePKLayer(10, lblLatestScore_block);
        lblLatestScore_block_node.setPosition(getPositionObject(CGPoint.ccp(0, 0)));
        lblLatestScore_node.addChild(lblLatestScore_block_node);

        lblLatestScore = CCLabel.makeLabel("Block", "jointbypizzadude.ttf", 40);
        lblLatestScore.setColor(ccColor3B.ccc3(255, 255, 255));
        setScaleObject(lblLatestScore, "CL");
        lblLatestScore.setPosition(getPositionObject(CGPoint.ccp(125, 0)));
        lblLatestScore.setVisible(true);
        lblLatestScore_node.addChild(lblLatestScore);

        lblLatestScore_point = new PKLabel(40, CGPoint.ccp(0, 0));
        lblLatestScore_point_node = makePKLayer(100, lblLatestScore_point);
        lblLatestScore_point_node.setPosition(getPositionObject(CGPoint.ccp(170, 0)));
        lblLatestScore_node.addChild(lblLatestScore_point_node);

        lblLatestScore_point.setVisible(true);
        lblLatestScore_e = CCLabel.makeLabel("Points", "jointbypizzadude.ttf", 40);
        lblLatestScore_e.setColor(ccColor3B.ccc3(255, 255, 255));
        setScaleObject(lblLatestScore_e, "CL");
        lblLatestScore_e.setPosition(getPositionObject(CGPoint.ccp(340, 0)));

        lblLatestScore_e.setVisible(true);
        lblLatestScore_node.addChild(lblLatestScore_e);
        // Placed on header row 6, the same row as the target text of the stage announcement.
        lblLatestScore_node.setPosition(getPositionObject(CGPoint.ccp(95, 1024 - 60 * (6 - heightMultipiler))));
        addChild(lblLatestScore_node);
        lblLatestScore_node.setVisible(false);

        scaleRatio = lblStageClear.getScale();
        addChild(lblStageClear);

        // Tile counts and offsets depend on the tile size setinit set above.
        onSizeChanged();
        // mMode is READY after setinit, so this transition runs update and fills mTileGrid with
        // random colors before any tile is drawn.
        setMode(RUNNING);

        // false makes the announcement end in initDraw, which creates the 100 tile sprites.
        showLevelChangeanimation(false);
        // level is raised right after the first stage is announced, so while stage k is played
        // level holds k + 1. The target of the stage in play is kept in target.
        level++;

        // getting reward video ads running
        initReward();

    }


    /**
     * Builds a new node with one sprite per decimal digit of score and returns it. Digits are
     * taken from the lowest up while count runs down from the digit count, so each digit sits at
     * getXValue(digit) times its place counted from the left: 305 puts 5 at getXValue(5) * 3, 0 at
     * getXValue(0) * 2 and 3 at getXValue(3) * 1. The node goes to the label's position scaled
     * from design units, and the sprites are not recorded in the label; a negative score yields an
     * empty node.
     */
    public CCNode makePKLayer(int score, PKLabel scoreLabel) {
        CCNode node = CCNode.node();

        // a score of 0 still shows one digit
        if (score == 0) {
            ArrayList<CCSpriteFrame> values = scoreLabel.getList();
            int temp = score % 10;
            CCSprite tempSprite = CCSprite.sprite(values.get(temp));
            tempSprite.setPosition(getPositionObject(CGPoint.ccp(0 + scoreLabel.getXValue(temp), 0)));
            setScaleObject(tempSprite, "SP");
            node.addChild(tempSprite);
            node.setPosition(getPositionObject(scoreLabel.getPosition()));
        }

        // count ends as the number of decimal digits, e.g. 3 for 305.
        int temp = score;
        int count = 0;
        while (temp > 0) {
            temp = temp / 10;
            count++;
        }

        while (score > 0) {
            ArrayList<CCSpriteFrame> values = scoreLabel.getList();
            int temp1 = score % 10;
            CCSprite tempSprite = CCSprite.sprite(values.get(temp1));
            float sf = 0;
            sf = sf + (scoreLabel.getXValue(temp1) * count);
            tempSprite.setPosition(getPositionObject(CGPoint.ccp(0 + sf, 0)));
            setScaleObject(tempSprite, "SP");
            node.addChild(tempSprite);
            node.setPosition(getPositionObject(scoreLabel.getPosition()));

            score = score / 10;
            count--;
        }
        return node;
    }

    /**
     * Same digit layout as the other makePKLayer, but it draws into the given node and records
     * each sprite in the label, so the next call's removePKLayer takes exactly these sprites out.
     */
    public void makePKLayer(int score, PKLabel scoreLabel, CCNode node) {
        // always clear the old digits before drawing the new number
        removePKLayer(scoreLabel, node);
        // a score of 0 still shows one digit
        if (score == 0) {
            ArrayList<CCSpriteFrame> values = scoreLabel.getList();
            int temp = score % 10;
            CCSprite tempSprite = CCSprite.sprite(values.get(temp));
            tempSprite.setPosition(getPositionObject(CGPoint.ccp(0 + scoreLabel.getXValue(temp), 0)));
            setScaleObject(tempSprite, "SP");
            scoreLabel.addObject(tempSprite);
            node.addChild(tempSprite);
            node.setPosition(getPositionObject(scoreLabel.getPosition()));
        }

        int temp = score;
        int count = 0;
        while (temp > 0) {
            temp = temp / 10;
            count++;
        }

        while (score > 0) {
            ArrayList<CCSpriteFrame> values = scoreLabel.getList();
            int temp1 = score % 10;
            CCSprite tempSprite = CCSprite.sprite(values.get(temp1));
            float sf = 0;
            sf = sf + (scoreLabel.getXValue(temp1) * count);
            tempSprite.setPosition(getPositionObject(CGPoint.ccp(0 + sf, 0)));
            setScaleObject(tempSprite, "SP");
            scoreLabel.addObject(tempSprite);
            node.addChild(tempSprite);
            node.setPosition(getPositionObject(scoreLabel.getPosition()));

            score = score / 10;
            count--;
        }
    }

    /**
     * Draws score as digit sprites straight on this layer at the label's design position, records
     * them in the label and first removes the sprites of the previous call, so calling it again
     * updates one number in place. Digits are laid out as in makePKLayer, with each point scaled
     * from design units afterwards.
     */
    public void makePKLabel(long score, PKLabel scoreLabel) {
        // always clear the old digits before drawing the new number
        removePKLabel(scoreLabel);
        // a score of 0 still shows one digit
        if ((int) score == 0) {
            ArrayList<CCSpriteFrame> values = scoreLabel.getList();
            int temp = (int) score % 10;
            CCSprite tempSprite = CCSprite.sprite(values.get(temp));
            tempSprite.setPosition(getPositionObject(CGPoint.ccp(scoreLabel.getPosition().x + scoreLabel.getXValue(temp), scoreLabel.getPosition().y)));
            setScaleObject(tempSprite, "SP");
            scoreLabel.addObject(tempSprite);
            addChild(tempSprite);
            return;
        }

        // The digit count is taken from the value cast to int.
        int temp = (int) score;
        int count = 0;
        while (temp > 0) {
            temp = temp / 10;
            count++;
        }

        while (score > 0) {
            // Get the digit sprite
            CCSprite sprite = CCSprite.sprite(scoreLabel.getList().get((int) score % 10));
            sprite.setPosition(getPositionObject(CGPoint.ccp(scoreLabel.getPosition().x + (scoreLabel.getXValue(score % 10) * count), scoreLabel.getPosition().y)));
            setScaleObject(sprite, "SP");
            score = score / 10;

            // Add it
            addChild(sprite);

            // Remember it in the label
            scoreLabel.addObject(sprite);
            count--;
        }
    }

    /**
     * Removes from node each child that the label recorded, matched with equals, then empties the
     * label's record; children the label never recorded stay in the node.
     */
    public void removePKLayer(PKLabel scoreLabel, CCNode node) {
        for (CCNode nodeLocal : scoreLabel.getAddedList()) {
            for (CCNode child : node.getChildren())
                if (nodeLocal.equals(child)) {
                    node.removeChild(child, true);
                    break;
                }
        }
        // clean all old nodes
        scoreLabel.removeAllObject();
    }

    /**
     * Removes the label's recorded sprites from this layer, which holds them when they were drawn
     * by makePKLabel, and empties the record.
     */
    public void removePKLabel(PKLabel scoreLabel) {
        for (CCNode node : scoreLabel.getAddedList()) {
            removeChild(node, true);
        }
        // clean all old nodes
        scoreLabel.removeAllObject();
    }

    /**
     * Removes the sound menu.
     */
    public void removeSound() {
        starmenu.removeAllChildren(true);
        removeChild(starmenu, true);
        // null tells addSound there is no menu left to remove.
        starmenu = null;
    }

    PKLabel lblLevelval;

    /**
     * Shows the stage number and target score, then draws the board.
     *
     * @param isRedraw reuse the existing tiles instead of creating new ones
     */
    public void showLevelChangeanimation(boolean isRedraw) {

        // The stage clear badge from the previous stage stays hidden until the new target is
        // reached.
        lblStageClear.setVisible(false);
        // mCheckScore lists 28 stages; every stage after the 28th keeps its target.
        target = mCheckScore[Math.min(level, mCheckScore.length) - 1];
        makePKLabel(target, targetValue);
        makePKLabel(level, lblLevelval);

        // The stage text enters from x 650, takes 0.7 s to reach x 300, holds 2.5 s (a move to the
        // same point) and leaves to x -400 in 1.5 s before labelMoveFinished removes it.
        CCLabel lblLevel = CCLabel.makeLabel("STAGE " + level, "jointbypizzadude.ttf", 50);
        lblLevel.setColor(ccColor3B.ccc3(255, 255, 255));
        setScaleObject(lblLevel, "CL");
        lblLevel.setPosition(getPositionObject(CGPoint.ccp(650, 1024 - (5 - heightMultipiler) * 60)));
        addChild(lblLevel);
        // The round start sound plays now; from level 2 on, the sequence below plays it once more
        // as its first step.
        playSecondRoundSound(this);

        CCMoveTo actionmove1 = CCMoveTo.action(0.7f, getPositionObject(CGPoint.ccp(300, 1024 - (5 - heightMultipiler) * 60)));
        CCMoveTo actionmove2 = CCMoveTo.action(2.5f, getPositionObject(CGPoint.ccp(300, 1024 - (5 - heightMultipiler) * 60)));
        CCMoveTo actionmove3 = CCMoveTo.action(1.5f, getPositionObject(CGPoint.ccp(-400, 1024 - (5 - heightMultipiler) * 60)));


        CCCallFuncN actionMoveDone = CCCallFuncN.action(this, "labelMoveFinished");
        CCSequence sequence;
        if (level >= 2) {
            sequence = CCSequence.actions(CCCallFuncN.action(this, "playSecondRoundSound"), actionmove1, actionmove2, actionmove3, actionMoveDone);
        } else {
            sequence = CCSequence.actions(actionmove1, actionmove2, actionmove3, actionMoveDone);
        }
        lblLevel.runAction(sequence);
        // The target text follows a longer path: 1 s to x 550, 0.7 s to x 300, a 1.5 s hold and
        // 1.5 s out, 4.7 s in all, and only then calls initDraw or reDraw, so the tiles drop after
        // the announcement.
        CCLabel lblTarget = CCLabel.makeLabel("Your target score is " + target, "jointbypizzadude.ttf", 40);
        lblTarget.setColor(ccColor3B.ccc3(255, 255, 255));
        setScaleObject(lblTarget, "CL");
        lblTarget.setPosition(getPositionObject(CGPoint.ccp(650, 1024 - (6 - heightMultipiler) * 60)));
        addChild(lblTarget);


        CCMoveTo actionmove11 = CCMoveTo.action(1.0f, getPositionObject(CGPoint.ccp(550, 1024 - (6 - heightMultipiler) * 60)));
        CCMoveTo actionmove13 = CCMoveTo.action(0.7f, getPositionObject(CGPoint.ccp(300, 1024 - (6 - heightMultipiler) * 60)));
        CCMoveTo actionmove21 = CCMoveTo.action(1.5f, getPositionObject(CGPoint.ccp(300, 1024 - (6 - heightMultipiler) * 60)));
        CCMoveTo actionmove31 = CCMoveTo.action(1.5f, getPositionObject(CGPoint.ccp(-400, 1024 - (6 - heightMultipiler) * 60)));
        CCCallFuncN actionMove4 = CCCallFuncN.action(this, isRedraw ? "reDraw" : "initDraw");

        CCCallFuncN actionMoveDone2 = CCCallFuncN.action(this, "labelMoveFinished");
        CCSequence sequence2;
        sequence2 = CCSequence.actions(actionmove11, actionmove13, actionmove21, actionmove31, actionMove4, actionMoveDone2);

        lblTarget.runAction(sequence2);


        // Blinks the target 6 times over 3 s.
        CCBlink actionblind = CCBlink.action(3f, 6);
        targetValue.runAction(actionblind);


    }

    /**
     * Scales a value from the 600x1024 design size to the screen.
     *
     * @param s value in design units
     * @param c 0 for the width axis, otherwise the height axis
     * @return the scaled value
     */
    public float getLocalValue(float s, int c) {

        CGSize size;
        size = getDisplayParams();
        bonusPoints = 0;

        float scaleW = 0.0f;
        float scaleH = 0.0f;

        // Example on a 1080 by 1920 display: s = 60 gives 108 on the width axis and 112.5 on the
        // height axis.
        scaleW = size.width / 600;
        scaleH = size.height / 1024;

        if (c == 0) {
            return s * scaleW;
        }
        return s * scaleH;
    }


    /**
     * Scales a rectangle from the design size to the screen.
     *
     * @param obj rectangle in design units
     * @return the scaled rectangle
     */

    public CGRect getRectObject(CGRect obj) {
        CGSize size;
        size = getDisplayParams();
        bonusPoints = 0;

        float scaleW = 0.0f;
        float scaleH = 0.0f;

        scaleW = size.width / 600;
        scaleH = size.height / 1024;
        // Origin and size are scaled per axis in the same way as getPositionObject scales points.
        return CGRect.make((obj.origin.x) * scaleW, (obj.origin.y) * scaleH, (obj.size.width) * scaleW, (obj.size.height) * scaleH);
    }

    /**
     * Display size reported by the director; every scale factor in this class divides it by the
     * 600 by 1024 design size.
     */
    public CGSize getDisplayParams() {
        return CCDirector.sharedDirector().displaySize();
    }

    /**
     * Scales a point from the design size to the screen.
     *
     * @param vpoint point in design units
     * @return the scaled point
     */
    public CGPoint getPositionObject(CGPoint vpoint) {
        CGSize size;
        size = getDisplayParams();
        bonusPoints = 0;
        CGPoint gridPos;

        float scaleW = 0.0f;
        float scaleH = 0.0f;

        scaleW = size.width / 600;

        scaleH = size.height / 1024;

        // Example on 1080 by 1920: design (300, 512) maps to (540, 960), the screen centre.
        gridPos = CGPoint.ccp((vpoint.x) * scaleW, vpoint.y * scaleH);

        return gridPos;
    }

    /**
     * Scales a node to the screen; type is "S" for StartTile, "SP" for sprite, "CL" for label, "MI" for menu item.
     */
    public void setScaleObject(Object obj, String type) {
        // Width and height scale independently, so the design layout stretches to the screen's
        // aspect; a type string other than the four listed leaves the node unscaled.
        CGSize size = getDisplayParams();
        float scaleW = size.width / 600;
        float scaleH = size.height / 1024;
        if (type == "S") {
            StartTile tile = (StartTile) obj;
            tile.setScaleX(scaleW);
            tile.setScaleY(scaleH);
        } else if (type == "SP") {
            CCSprite sprite = (CCSprite) obj;
            sprite.setScaleX(scaleW);
            sprite.setScaleY(scaleH);
        } else if (type == "CL") {
            CCLabel label = (CCLabel) obj;
            label.setScaleX(scaleW);
            label.setScaleY(scaleH);
        } else if (type == "MI") {
            CCMenuItem item = (CCMenuItem) obj;
            item.setScaleX(scaleW);
            item.setScaleY(scaleH);
        }
    }

    /**
     * Menu callback of the sound button: flips the setting, where true means off, saves it and
     * redraws the button with the matching image. The engine call happens before the flip, so a
     * false flag (sound on) leads to mute and a true one to unmute.
     */
    public void goToSound(Object sender) {
        if (!soundflag) {
            SoundEngine.sharedEngine().mute();
        } else {
            SoundEngine.sharedEngine().unmute();
        }
        soundflag = !soundflag;
        HighScorePreference = CCDirector.sharedDirector().getActivity().getSharedPreferences("soundoff", Context.MODE_PRIVATE);
        edit = HighScorePreference.edit();
        edit.putBoolean("soundoff", soundflag);
        edit.commit();
        addSound(soundflag);
    }

    /**
     * Applies the stored sound setting to the engine and shows the matching button; false or a
     * missing key means sound on.
     */
    public void loadSoundSetting() {
        HighScorePreference = CCDirector.sharedDirector().getActivity().getSharedPreferences("soundoff", Context.MODE_PRIVATE);
        soundflag = HighScorePreference.getBoolean("soundoff", false);
        if (!soundflag) {
            SoundEngine.sharedEngine().unmute();
        } else {
            SoundEngine.sharedEngine().mute();
        }
        addSound(soundflag);
    }

    /**
     * Unschedules itself on its first call, so startTimer yields a single tick one second later.
     */
    public void sTime(float dt) {
        unschedule("sTime");
    }

    public void startTimer() {
        schedule("sTime", 1.0f);
    }

    /**
     * Switches to the scene from singlePlayer, clears the remembered selection so a later tap is
     * not taken as a repeat, and queues mRunner for myHandler_goBackToMenu one second later.
     */
    public void goToPauseMenu() {
        CCScene scene = singlePlayer.scene();
        CCDirector.sharedDirector().replaceScene(scene);
        for (int a = 0; a < mCompareArrayIndex; a++) {
            mCompareArray[a][0] = 0;
            mCompareArray[a][1] = 0;
        }
        mCompareArrayIndex = 0;
        myHandler_goBackToMenu.sendMessageDelayed(mRunner, 1000);
    }

    /**
     * End callback for temporary labels and sprites: removes the node that ran the action from
     * this layer with cleanup.
     */
    public void labelMoveFinished(Object sender) {
        removeChild((CCSprite) sender, true);
    }

    /**
     * update runs only on entering RUNNING from another mode, so a second setMode(RUNNING) without
     * setinit in between keeps the board as it is.
     */
    public void setMode(int mode) {
        int previousMode = mMode;
        mMode = mode;
        if (mMode == RUNNING && previousMode != RUNNING) {
            update();
        }
    }

    public void update() {
        if (mMode == RUNNING) {
            updateWalls();
        }
    }

    int preColor;

    /**
     * Fills mTileGrid with random colors.
     */
    public void updateWalls() {
        // While xx is non-zero the grid keeps its colors.
        if (xx != 0) {
            return;
        }

        preColor = 0;
        int color = 0;
        for (int m = 0; m < 10; m++) {
            for (int n = 0; n < 10; n++) {
                Random rand = new Random();
                // nextInt(5) + 1 gives a color from 1 to 5, so a new board has no empty cells; a
                // new Random is made for every cell.
                color = rand.nextInt(5) + 1;
                if (color <= 0 || color > 5) {
                    color = rand.nextInt(4);
                }
                mTileGrid[m][n] = color;
            }
        }
    }

    /**
     * Sets the color of the tile at (m, n) and updates its texture.
     *
     * @param color
     * @param m
     * @param n
     */
    public void setTile(int color, int m, int n) {
        // The grid and the sprite change together; the sprite is the child tagged m * 10 + n, and
        // a color outside 0 to 5 leaves its texture as it was.
        mTileGrid[m][n] = color;
        StartTile object;
        object = (StartTile) getChild(m * 10 + n);
        // Clearing the mark here takes the tile out of any highlighted selection, so a later tap
        // on it selects instead of deleting.
        object.setVisited(false);
        if (color == 1) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("bluestars.png"));
        } else if (color == 2) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("greenstars.png"));
        } else if (color == 3) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("pinkstars.png"));
        } else if (color == 4) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("redstar2.png"));
        } else if (color == 5) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("yellowstars.png"));
        } else if (color == 0) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("BlankBlack.png"));
        }
    }

    /**
     * Calculates the tile counts and offsets for the current display size.
     */
    public void onSizeChanged() {
        CGSize size = getDisplayParams();
        // Calculate the number of tiles that fit on the screen
        mXTileCount = (int) (size.width / mTileSizeX);
        mYTileCount = (int) (size.height / mTileSizeY);
        // Recalculate the offsetting of the tiles on our x and y axis
        mXOffset = (int) ((size.width - (mTileSizeX * mXTileCount)) / 2);
        mYOffset = (int) ((size.height - (mTileSizeY * mYTileCount)) / 2);

    }

    /**
     * Finds the tile under the touch (mx, my) and deletes the selected group.
     *
     * @param mx
     * @param my
     */
    public void getClickedArrayIndex(int mx, int my) {
        // Integer division of the touch by the tile size gives column m and row n; rows count up
        // from the bottom because touches arrive in GL coordinates.
        int x = (mx - mXOffset) / mTileSizeX;
        int y = (my - mYOffset) / mTileSizeY;
        int tag = mTileGrid[x][y];
        if (arrayInRange(x, y) && tag > 0) {
            // Recorded so the praise animations of moveBigScore start from the tapped tile.
            gx = x;
            gy = y;
            // Deletes the group currently held in mDeleteArray, which the previous tap built.
            deleteAssociatedNodes(mx, my);
        }
    }

    boolean isCheckEndGame;

    /**
     * Resets the state before a stage starts.
     */
    public void setinit() {
        try {
            finalize();
        } catch (Throwable e) {

            e.printStackTrace();
        }
        // flag and clearstageflag re-arm the once-per-stage stage clear effects.
        flag = true;
        globalBool = true;
        clearstageflag = false;
        clearstageSoundflag = true;
        chngpos = 820;
        endGameStatus = false;
        bonusPoints = 0;
        mDeleteArrayIndex = 0;
        // Resets the column cursor of toDraw; ypos is never reset inside toDraw, so without this a
        // redraw would place columns to the right of the previous ones.
        yposbool = false;
        ypos = 30;
        PAUSE = 0;
        READY = 1;
        RUNNING = 2;
        LOSE = 3;
        RED_STAR = 0;
        YELLOW_STAR = 1;
        GREEN_STAR = 2;
        // The constants were assigned just above, so READY here is 1 and the setMode(RUNNING) that
        // follows setinit always regenerates the board.
        mMode = READY;
        // Touches stay ignored until the new tiles have landed.
        isStartClicked = false;
        // Tile size in screen pixels for a 60-unit tile, truncated; e.g. 108 by 112 on a 1080 by
        // 1920 display.
        mTileSizeX = (int) getLocalValue(60, 0);
        mTileSizeY = (int) getLocalValue(60, 1);
        Runtime.getRuntime().gc();
    }

    /**
     * Bounds of the fixed 10 by 10 grid, independent of mXTileCount.
     */
    public boolean arrayInRange(int x, int y) {
        if (x < 0 || y < 0 || x >= 10 || y >= 10) {
            return false;
        } else {
            return true;
        }
    }

    public void clearTiles() {
        for (int a = 0; a < 10; a++) {
            for (int b = 0; b < 10; b++) {
            }
        }
    }

    public void stopPlaysoundeffect() {
    }

    /**
     * Goes on to the next stage if the target was reached, otherwise ends the game.
     *
     * @param sender
     * @param dataObject
     */
    public void restartORend(Object sender, Object dataObject) {
        Log.v("restartORend", "" + score + " second:" + target);
        // The test uses >=, so equalling the best score also rewrites it and resubmits it to the
        // leaderboard.
        if (TotalLimit >= HighScore) {
            HighScore = TotalLimit;
            HighScorePreference = CCDirector.sharedDirector().getActivity().getSharedPreferences("hsp", Context.MODE_PRIVATE);
            edit = HighScorePreference.edit();
            edit.putLong("hscore", HighScore);
            edit.commit();
            ((SimpleGame) CCDirector.sharedDirector().getActivity()).setScoreOnGLeaderboard(HighScore);

            makePKLabel(HighScore, lblLevelValue);
        }
        lblBonus.setVisible(false);
        lblBonus_amt_bouns.setVisible(false);
        lblBonus_remaing.setVisible(false);
        lblBonus_remaing_bouns.setVisible(false);


        // target is still that of the stage just finished. Stage 1 needs 1000.
        if (TotalLimit >= target) {

            // level is already one past the stage just finished, so in the lite version finishing
            // stage DemoLevel or any later stage ends the game even when the target is met.
            if (HomeScreen.isLiteVersion) {
                if (level > HomeScreen.DemoLevel) {
                    endGameStatus = true;
                    gameEnd();
                    // true makes gameOverEnable open the alert screen instead of the spinning Game
                    // over text.
                    rotateGameover(true);
                } else {
                    // Order matters: setinit resets counters and the mode, onSizeChanged needs its
                    // tile size, setMode(RUNNING) makes a new grid, and
                    // showLevelChangeanimation(true) retextures the existing sprites through
                    // reDraw; level++ then keeps level one ahead of the stage in play.
                    setinit();
                    onSizeChanged();
                    setMode(RUNNING);
                    showLevelChangeanimation(true);
                    level++;
                }
            } else {
                setinit();
                onSizeChanged();
                setMode(RUNNING);
                showLevelChangeanimation(true);
                level++;


            }
        } else {
            // Below target: the shown score jumps to the total, the game over sound plays and the
            // second-chance or game over flow starts.
            endGameStatus = true;
            gameEnd();
            rotateGameover(false);
        }
    }

    /**
     * Plays the pop with the gains and pitch carried by a soundData; like every play method here
     * it preloads its sound right before playing and does nothing while HomeScreen.IsMute is set.
     */
    public void playBlastSound(Object sender, Object dataobject) {
        soundData object = ((soundData) dataobject);

        if (!HomeScreen.IsMute) {
            SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.pop_star);
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.pop_star, object.getLeftgain(), object.getRightgain(), object.getPitch());
        }
    }

    public void playExcelentSound(Object sender) {
        if (!HomeScreen.IsMute) {
            SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.applause);
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.applause);
        }
    }

    public void playClearStageSound(Object sender) {
        if (!HomeScreen.IsMute) {
            // Plays once per arming: setinit and checkStageClear set clearstageSoundflag and this
            // clears it, so the repeated calls from the score counter do not replay it.
            if (clearstageSoundflag) {
                clearstageSoundflag = false;
                SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.clear);
                SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.clear);
            }
        }
    }

    public void playTickSound(Object sender) {
        if (!HomeScreen.IsMute) {
            SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.score_tick);
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.score_tick);
        }
    }

    public void playSelectSound(Object sender) {
        if (!HomeScreen.IsMute) {
            SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.select);
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.select);
        }
    }

    public void playGameOverSound(Object sender) {
        if (!HomeScreen.IsMute) {
            SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.gameover);
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gameover);
        }
    }

    public void playLandingSound(Object sender) {
        if (!HomeScreen.IsMute) {
            SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.landing);
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.landing);
        }
    }

    public void playSecondRoundSound(Object sender) {
        if (!HomeScreen.IsMute) {
            SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.round_start);
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.round_start);
        }
    }

    public void playIncreasingscoreSound(Object sender) {
        if (!HomeScreen.IsMute) {
            SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.score_tick);
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.score_tick);
        }
    }

    public void playGoodSound(Object sender) {
        if (!HomeScreen.IsMute) {
            SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.cheers);
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.cheers);
        }
    }

    public void playStageClearSound(Object sender) {
        if (!HomeScreen.IsMute) {
            SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.clear);
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.clear);
        }
    }

    /**
     * Empties the cell and shows the blank texture; a and b of the particals hold the grid cell.
     */
    public void hideTile(Object sender, Object dataObject) {
        particals res = (particals) dataObject;
        setTile(0, res.getA(), res.getB());
    }

    /**
     * Hides rather than removes, so the latest-score node can be shown again on the next
     * selection.
     */
    public void hideObject(Object sender) {
        CCNode missile = (CCNode) sender;
        missile.setVisible(false);
    }

    /**
     * m and n of the particals hold the tile's pixel position, so the burst starts at the tile.
     */
    public void addParticleAction(Object sender, Object dataObject) {
        particals res = (particals) dataObject;
        addParticleEffect(res.getM(), res.getN(), res.getColor(), false, false);
    }

    /**
     * Sends 16 copies of the small star image for color out from pixel point (ax, bx), eight
     * curving left and eight right. Piece k gets displacement d = 30 + k * rand(0..9), ends d * k
     * to the side and d * k below, and takes 0.3 * k s, so piece 0 ends at once. Example: k = 2
     * and a random 5 give d = 40, an end 80 pixels to the side and 80 down after 0.6 s. Each piece
     * removes itself when done.
     */
    public void addParticleEffect(int ax, int bx, int color, boolean flag, boolean flag1) {
        Log.v("add partical effect", "x:" + ax + "y:" + bx + "color:" + color);
        // Color 0 or any value other than 1 to 5 keeps the blue image.
        String single_tile_name = "mbluestars.png";
        if (color == 1) {
            single_tile_name = "mbluestars.png";
        } else if (color == 2) {
            single_tile_name = "mgreenstars.png";
        } else if (color == 3) {
            single_tile_name = "mpinkstars.png";

        } else if (color == 4) {
            single_tile_name = "mredstar2.png";

        } else if (color == 5) {
            single_tile_name = "myellowstars.png";


        }

        // pieces flying to the left
        for (int count = 0; count < 8; count++) {
            Random rand = new Random();

            int displacement = 30 + (count * rand.nextInt(10));

            CCBezierConfig b1 = new CCBezierConfig();
            b1.controlPoint_1 = CGPoint.ccp(ax, bx + displacement + rand.nextInt(50));
            b1.controlPoint_2 = CGPoint.ccp(ax - displacement, bx + displacement + rand.nextInt(50));
            b1.endPosition = CGPoint.ccp(ax - displacement * count, bx - displacement * count);

            CCBezierTo moveTo = CCBezierTo.action(0.3f * count, b1);
            CCSprite temp = CCSprite.sprite(single_tile_name);
            setScaleObject(temp, "SP");
            temp.setPosition(ax, bx);
            temp.stopAllActions();
            // Added above the layer's own z order so the pieces are drawn over the tiles.
            addChild(temp, getZOrder() + 1);

            temp.runAction(CCSequence.actions(moveTo, CCCallFuncN.action(this, "labelMoveFinished")));

        }

        // pieces flying to the right
        for (int count = 0; count < 8; count++) {
            Random rand = new Random();

            int displacement = 30 + (count * rand.nextInt(10));

            CCBezierConfig b1 = new CCBezierConfig();
            b1.controlPoint_1 = CGPoint.ccp(ax, bx + displacement + rand.nextInt(50));
            b1.controlPoint_2 = CGPoint.ccp(ax + displacement, bx + displacement + rand.nextInt(50));
            b1.endPosition = CGPoint.ccp(ax + displacement * count, bx - displacement * count);

            CCBezierTo moveTo = CCBezierTo.action(0.3f * count, b1);
            CCSprite temp = CCSprite.sprite(single_tile_name);
            setScaleObject(temp, "SP");
            temp.setPosition(ax, bx);
            temp.stopAllActions();
            addChild(temp, getZOrder() + 1);

            temp.runAction(CCSequence.actions(moveTo, CCCallFuncN.action(this, "labelMoveFinished")));

        }

    }

    public void loadTile(int i) {
        if (i == 0) {
            CCSprite temp = CCSprite.sprite("a.png");
            mTileArray.add(temp);
        }
        if (i == 1) {
            CCSprite temp = CCSprite.sprite("b.png");
            mTileArray.add(temp);
        }
        if (i == 2) {
            CCSprite temp = CCSprite.sprite("c.png");
            mTileArray.add(temp);
        }

    }

    public void initSnakeView() {
        // Adding all the tile resources to the mTileArray arraylist
        loadTile(0);
        loadTile(1);
        loadTile(2);
    }

    /**
     * Called when a tile lands, clearing any actions still attached to it.
     */
    public void stopAnimationTile(Object sender) {
        StartTile res = (StartTile) sender;
        res.stopAllActions();
    }

    /**
     * Reached as the last step of the target text animation; initDraw builds new sprites while
     * reDraw reuses the 100 existing ones.
     */
    public void initDraw(Object sender) {
        toDraw(false);
    }

    public void reDraw(Object sender) {
        toDraw(true);
    }

    /**
     * Called when the last tile lands; from here touches reach the board.
     */
    public void StartClicked(Object sender) {
        isStartClicked = true;
    }

    /**
     * Drops the tiles onto the board.
     *
     * @param isRedraw reuse the existing tiles instead of creating new ones
     */

    public void toDraw(boolean isRedraw) {
        // Each drop lasts 0.007 s longer than the one before, so the first tile lands after 0.2 s
        // and the hundredth after 0.893 s and the board fills column by column.
        float dur = 0.2f;

        // Column m runs along the screen's x axis and row b up its y axis: ypos, the design x,
        // moves 60 right per column and xpos, the design y, 60 up per row, giving cell centres at
        // (30 + 60m, 30 + 60b).
        for (int a = 0; a < mXTileCount; a++) {
            int m = a;
            pos = false;
            xpos = 30;
            if (yposbool) {
                ypos += 60;
            }
            yposbool = true;
            for (int b = 0; b < 10; b++) {

                if (pos) {
                    xpos += 60;
                }
                pos = true;
                int tempint = mTileGrid[m][b];
                StartTile tempObject;

                Log.v("onDraw", "mTileGrid[" + m + "][" + b + "]=" + mTileGrid[m][b] + "m:=" + m + "n:=" + b);
                // A fresh draw builds a sprite for the cell's color; a redraw takes the child
                // already tagged for this cell.
                if (!isRedraw) {
                    tempObject = getTile(tempint);
                } else {
                    tempObject = getTile(m, b);
                }

                // getTile returns null for color 0, so an empty cell gets no sprite on a fresh
                // draw.
                if (tempObject != null) {
                    if (!isRedraw) {
                        setScaleObject(tempObject, "S");
                    } else {
                        // setTile gives the reused sprite the texture of the new color.
                        setTile(tempint, m, b);
                    }
                    tempObject.setVisited(false);
                    // Each tile starts chngpos design units above its cell and drops into place.
                    tempObject.setPosition(getPositionObject(CGPoint.ccp(ypos, xpos + chngpos)));
                    // the tag encodes the grid position
                    tempObject.setTag(m * 10 + b);
                    // a redrawn tile is already on the layer
                    if (!isRedraw) {
                        addChild(tempObject);
                    }
                    CCMoveTo moveby = CCMoveTo.action(dur, getPositionObject(CGPoint.ccp(ypos, xpos)));
                    CCCallFuncN actionMoveDoneLanding = CCCallFuncN.action(this, "playLandingSound");
                    CCCallFuncN actionMoveDoneStopAll = CCCallFuncN.action(this, "stopAnimationTile");
                    CCCallFuncN actionMoveDone = CCCallFuncN.action(this, "StartClicked");
                    CCSequence sequence;
                    // Only cell (9, 9), which has the longest drop, re-enables touches, so taps
                    // wait until the whole board has landed.
                    if (m == 9 && b == 9) {
                        sequence = CCSequence.actions(moveby, actionMoveDoneLanding, actionMoveDoneStopAll, actionMoveDone);
                    } else {
                        sequence = CCSequence.actions(moveby, actionMoveDoneLanding, actionMoveDoneStopAll);
                    }
                    tempObject.runAction(sequence);
                    dur += 0.007;
                }

            }
        }
    }

    /**
     * false when the cell has no sprite.
     */
    public boolean getIsVisited(int a, int b) {
        boolean vis = false;
        StartTile tempObject = (StartTile) getChild(a * 10 + b);
        if (tempObject != null) {
            vis = tempObject.getVisited();
        }
        return vis;
    }

    /**
     * New sprite for colors 1 to 5; any other value returns null.
     */
    public StartTile getTile(int tempInt) {
        StartTile tempObject = null;
        String resulttemp = null;
        switch (tempInt) {
            case 1:
                resulttemp = "bluestars.png";
                tempObject = new StartTile(resulttemp);
                break;
            case 2:
                resulttemp = "greenstars.png";
                tempObject = new StartTile(resulttemp);
                break;
            case 3:
                resulttemp = "pinkstars.png";
                tempObject = new StartTile(resulttemp);
                break;
            case 4:
                resulttemp = "redstar2.png";
                tempObject = new StartTile(resulttemp);
                break;
            case 5:
                resulttemp = "yellowstars.png";
                tempObject = new StartTile(resulttemp);
                break;
        }
        return tempObject;
    }

    /**
     * Looks up the existing sprite of cell (tempInt, b) by its tag.
     */
    public StartTile getTile(int tempInt, int b) {
        return (StartTile) getChild(tempInt * 10 + b);
    }

    /**
     * Handles a tap on the board in two steps: a tap on an unhighlighted tile highlights its
     * group, vibrates it and shows its block count and points, and a tap on a highlighted tile
     * deletes that group. Groups of one are never highlighted, and while a deletion runs
     * isCheckEndGame makes taps on other tiles do nothing.
     */
    public void getClickedArrayIndexOnSingleTap(int mx, int my) {
        int x = (mx - mXOffset) / mTileSizeX;
        int y = (my - mYOffset) / mTileSizeY;
        // Making sure no errors occur if we touch outside the range of the array

        if (x < 0 || y < 0 || x > 9 || y > 9) {
            return;
        } else {
            // a second tap on the selected group deletes it
            if (getIsVisited(x, y) && !isCheckEndGame) {
                getClickedArrayIndex(mx, my);
                return;
            }
            if (isCheckEndGame) {
                return;
            }
        }

        int tag = mTileGrid[x][y];

        if (arrayInRange(x, y)) {

            // restore the textures of the previous selection
            if (mDeleteArrayIndex > 0) {
                for (int i = 0; i < mDeleteArrayIndex; i++) {
                    int a = mDeleteArray[i][0];
                    int b = mDeleteArray[i][1];
                    setTile(mTileGrid[a][b], a, b);
                }
            }
            // Clears the old selection list now that its textures are restored.
            for (int a = 0; a < mDeleteArrayIndex; a++) {
                mDeleteArray[a][0] = 0;
                mDeleteArray[a][1] = 0;
            }
            mDeleteArrayIndex = 0;
            // Tapping an empty cell only removes the old highlight.
            if (tag > 0) {
                // The flood fill from the tapped cell collects the whole same-color group in
                // mDeleteArray, starting with the tapped cell.
                resetAlreadyVisitedList();
                addInDeletionList(x, y);
                getAssociatedList(x, y, tag);

                // A lone tile cannot be cleared, so both the selection and the remembered group
                // are dropped.
                if (mDeleteArrayIndex == 1) {
                    mDeleteArrayIndex = 0;
                    mDeleteArray[0][0] = 0;
                    mDeleteArray[0][1] = 0;

                    for (int a = 0; a < mCompareArrayIndex; a++) {
                        mCompareArray[a][0] = 0;
                        mCompareArray[a][1] = 0;
                    }
                    mCompareArrayIndex = 0;
                } else {
                    // Stops a running display timer so the readout stays up for a full 1.5 s
                    // again.
                    lblLatestScore_node.stopAllActions();

                    lblLatestScore_block_node.removeAllChildren(true);
                    lblLatestScore_point_node.removeAllChildren(true);
                    lblLatestScore_node.removeChild(lblLatestScore_block_node, true);
                    lblLatestScore_node.removeChild(lblLatestScore_point_node, true);
                    // Example: a group of 4 shows the digit 4 shifted to x 30 and 5 * 4 * 4 = 80
                    // points, so Points moves in to x 310; a group of 5 shows 125 and Points stays
                    // at 340.
                    lblLatestScore_block_node = makePKLayer(mDeleteArrayIndex, lblLatestScore_block);
                    if (mDeleteArrayIndex > 9) {
                        lblLatestScore_block_node.setPosition(getPositionObject(CGPoint.ccp(0, 0)));
                    } else {
                        lblLatestScore_block_node.setPosition(getPositionObject(CGPoint.ccp(30, 0)));
                    }
                    lblLatestScore_node.addChild(lblLatestScore_block_node);

                    lblLatestScore_point_node = makePKLayer(mScoreArray[mDeleteArrayIndex - 1], lblLatestScore_point);
                    lblLatestScore_point_node.setPosition(getPositionObject(CGPoint.ccp(170, 0)));
                    lblLatestScore_node.addChild(lblLatestScore_point_node);
                    if (mScoreArray[mDeleteArrayIndex - 1] > 99) {
                        lblLatestScore_e.setPosition(getPositionObject(CGPoint.ccp(340, 0)));
                    } else {
                        lblLatestScore_e.setPosition(getPositionObject(CGPoint.ccp(310, 0)));
                    }
                    lblLatestScore_node.setVisible(true);

                    // Moving the node to its own position for 1.5 s only delays hideObject.
                    CCMoveTo actmove = CCMoveTo.action(1.5f, lblLatestScore_node.getPosition());
                    CCCallFuncN actionMoveDone = CCCallFuncN.action(this, "hideObject");
                    CCSequence sequeLabel = CCSequence.actions(actmove, actionMoveDone);
                    lblLatestScore_node.runAction(sequeLabel);

                    // Counts cells of the new group that were also in the remembered group; all of
                    // them matching means the same group was chosen again.
                    int count = 0;
                    for (int a = 0; a < mDeleteArrayIndex; a++) {
                        for (int b = 0; b < mDeleteArrayIndex; b++) {
                            if (mDeleteArray[a][0] == mCompareArray[b][0] && mDeleteArray[a][1] == mCompareArray[b][1]) {
                                count++;
                                break;
                            }
                        }
                    }

                    if (count == mDeleteArrayIndex) {
                        // the same group was selected before, delete it
                        deleteAssociatedNodes(mx, my);
                    } else {
                        // make the selected tiles vibrate
                        for (int a = 0; a < mDeleteArrayIndex; a++) {
                            int x1 = mDeleteArray[a][0];
                            int y1 = mDeleteArray[a][1];
                            CCCallFuncN actionMoveDonee2 = CCCallFuncN.action(this, "spriteVibrateDone");
                            tag = x1 * 10 + y1;
                            // Each tile resets to its screen scale, waits 0.15 s, grows to 1.2
                            // times its screen scale, waits 0.15 s and returns to its screen
                            // scale.
                            CCSequence sequen = CCSequence.actions(actionMoveDonee2, CCMoveTo.action(0.15F, CGPoint.ccp(getChild(tag).getPosition().x, getChild(tag).getPosition().y)),
                                    CCCallFuncN.action(this, "spriteGettingVibrate"),
                                    CCMoveTo.action(0.15F, CGPoint.ccp(getChild(tag).getPosition().x, getChild(tag).getPosition().y)),
                                    CCCallFuncN.action(this, "spriteVibrateDone"));
                            getChild(tag).runAction(sequen);
                        }
                    }
                    // The new group becomes the remembered one for the next tap.
                    for (int a = 0; a < mCompareArrayIndex; a++) {
                        mCompareArray[a][0] = 0;
                        mCompareArray[a][1] = 0;
                    }
                    mCompareArrayIndex = 0;
                    for (int a = 0; a < mDeleteArrayIndex; a++) {
                        mCompareArray[a][0] = mDeleteArray[a][0];
                        mCompareArray[a][1] = mDeleteArray[a][1];
                        mCompareArrayIndex++;
                    }

                    for (int a = 0; a < mDeleteArrayIndex; a++) {
                        int x1 = mDeleteArray[a][0];
                        int y1 = mDeleteArray[a][1];
                        // The bordered texture also marks the tile visited, which is what lets the
                        // next tap on it delete the group.
                        setTileBorder(mTileGrid[x1][y1], x1, y1);
                        // The select sound plays once per group, not once per tile.
                        if (a == 0) {
                            runAction(CCSequence.actions(CCCallFuncN.action(this, "playSelectSound")));
                        }
                    }
                }
            }
        }
    }

    /**
     * Scales relative to the screen scale from setScaleObject.
     */
    public void spriteGettingVibrate(CCSprite tempObject) {
        tempObject.setScaleX(getLocalValue(1.2f, 0));
        tempObject.setScaleY(getLocalValue(1.2f, 1));
    }

    public void spriteVibrateDone(CCSprite tempObject1) {
        tempObject1.setScaleX(getLocalValue(1.0f, 0));
        tempObject1.setScaleY(getLocalValue(1.0f, 1));
    }

    /**
     * Shows the highlighted texture for the color and marks the tile visited; color 0 changes only
     * the mark.
     */
    public void setTileBorder(int color, int m, int n) {
        StartTile object;
        object = (StartTile) getChild(m * 10 + n);
        object.setVisited(true);
        if (color == 1) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("bluestars_.png"));
        } else if (color == 2) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("greenstars_.png"));
        } else if (color == 3) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("pinkstars_.png"));
        } else if (color == 4) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("redstar2_.png"));
        } else if (color == 5) {
            object.setTexture(CCTextureCache.sharedTextureCache().addImage("yellowstars_.png"));
        }
    }

    public void resetAlreadyVisitedList() {
        for (int a = 0; a < 10; a++) {
            for (int b = 0; b < 10; b++) {
                mAlreadyVisitedTileArray[a][b] = 0;
            }
        }
    }

    public void addInDeletionList(int ax, int bx) {
        // First make sure the tile is not empty
        if (mTileGrid[ax][bx] > 0 && mTileGrid[ax][bx] < 6) {
            // Appends at mDeleteArrayIndex; getAssociatedList passes only cells without a visited
            // mark, so no cell is added twice.
            mDeleteArray[mDeleteArrayIndex][0] = ax;
            mDeleteArray[mDeleteArrayIndex][1] = bx;

            mDeleteArrayIndex++;
        }
    }

    /**
     * Depth-first flood fill: marks (ax, bx) visited, then for each in-range neighbour with
     * currentColor and no mark adds it to mDeleteArray and recurses from it, so recursion is at
     * most 100 deep. Example: three blue tiles from (2,4) to (4,4) tapped at (2,4) are collected
     * as (2,4), (3,4), (4,4).
     */
    public void getAssociatedList(int ax, int bx, int currentColor) {
        addInVisitedList(ax, bx);
        // right

        if (arrayInRange(ax + 1, bx)) {
            if (mTileGrid[ax + 1][bx] == currentColor && !alredyCheckedThisList(ax + 1, bx)) {
                addInDeletionList(ax + 1, bx);
                getAssociatedList(ax + 1, bx, currentColor);
            }
        }

        // down
        if (arrayInRange(ax, bx + 1)) {
            if (mTileGrid[ax][bx + 1] == currentColor && !alredyCheckedThisList(ax, bx + 1)) {
                addInDeletionList(ax, bx + 1);
                getAssociatedList(ax, bx + 1, currentColor);
            }
        }
        // left
        if (arrayInRange(ax - 1, bx)) {
            if (mTileGrid[ax - 1][bx] == currentColor && !alredyCheckedThisList(ax - 1, bx)) {
                addInDeletionList(ax - 1, bx);
                getAssociatedList(ax - 1, bx, currentColor);
            }
        }

        // up
        if (arrayInRange(ax, bx - 1)) {
            if (mTileGrid[ax][bx - 1] == currentColor && !alredyCheckedThisList(ax, bx - 1)) {
                addInDeletionList(ax, bx - 1);
                getAssociatedList(ax, bx - 1, currentColor);
            }
        }
    }

    /**
     * true once the flood fill has reached the cell in this search.
     */
    public boolean alredyCheckedThisList(int ax, int bx) {
        boolean istrue = false;
        if (mAlreadyVisitedTileArray[ax][bx] != 0) {
            istrue = true;
        }
        return istrue;
    }

    public void addInVisitedList(int ax, int bx) {
        mAlreadyVisitedTileArray[ax][bx] = 1;
    }

    /**
     * Sorts the deletion list by the second index.
     */
    public void sortingArray() {
        int x1, tx, ty;

        // Exchange sort on n ascending, so deletion pops the lowest row first and the last entry,
        // which carries the shift and end check in deleteAssociatedNodes, lies in the group's top
        // row.
        for (int i = 0; i < mDeleteArrayIndex; i++) {
            x1 = i + 1;
            for (int j = x1; j < mDeleteArrayIndex; j++) {
                if (mDeleteArray[i][1] > mDeleteArray[j][1]) {
                    tx = mDeleteArray[j][0];
                    ty = mDeleteArray[j][1];
                    mDeleteArray[j][0] = mDeleteArray[i][0];
                    mDeleteArray[j][1] = mDeleteArray[i][1];
                    mDeleteArray[i][0] = tx;
                    mDeleteArray[i][1] = ty;
                }
            }
        }
    }

    /**
     * Returns true if two neighbouring tiles still share a color; also counts the remaining tiles.
     */
    public boolean checkEndOfGame() {
        int i, j;
        boolean temp = false;
        remainingBlock = 0;
        for (i = 0; i < 10; i++) {
            for (j = 0; j < 10; j++) {
                // Only non-empty cells are compared, and an equal neighbour is then non-empty too,
                // so empty areas never count as a move left.
                if (mTileGrid[i][j] > 0) {

                    if (arrayInRange(i + 1, j)) {
                        if (mTileGrid[i + 1][j] == mTileGrid[i][j]) {

                            temp = true;
                        }
                    }
                    if (arrayInRange(i, j + 1)) {
                        if (mTileGrid[i][j + 1] == mTileGrid[i][j]) {

                            temp = true;
                        }
                    }

                    if (arrayInRange(i - 1, j)) {
                        if (mTileGrid[i - 1][j] == mTileGrid[i][j]) {

                            temp = true;

                        }
                    }

                    if (arrayInRange(i, j - 1)) {
                        if (mTileGrid[i][j - 1] == mTileGrid[i][j]) {

                            temp = true;

                        }
                    }
                    remainingBlock++;
                }
            }
        }
        return temp;
    }


    /**
     * convertToGL puts the origin at the bottom left, matching the tile rows; every touch returns
     * true whether or not it was used.
     */
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        if (!isStartClicked) {
            return true;
        }
        getClickedArrayIndexOnSingleTap((int) location.x, (int) location.y);


        return true;
    }

    /**
     * Spawns one target per call.
     */
    public void gameLogic(float dt) {
        addTarget();
    }

    /**
     * Tests each projectile's box, centred on its position, against each target's box; hit targets
     * are removed at once and a projectile that hit anything is removed after the scan. The 31st
     * removed projectile resets the counter and replaces the scene with the win screen.
     */
    public void update(float dt) {
        ArrayList<CCSprite> projectilesToDelete = new ArrayList<CCSprite>();
        for (CCSprite projectile : _projectiles) {
            CGRect projectileRect = CGRect.make(projectile.getPosition().x - (projectile.getContentSize().width / 2), projectile.getPosition().y - (projectile.getContentSize().height / 2), projectile.getContentSize().width, projectile.getContentSize().height);


            ArrayList<CCSprite> targetsToDelete = new ArrayList<CCSprite>();
            for (CCSprite target : _targets) {
                CGRect targetRect = CGRect.make(target.getPosition().x - (target.getContentSize().width), target.getPosition().y - (target.getContentSize().height),
                        target.getContentSize().width, target.getContentSize().height);


                if (CGRect.intersects(projectileRect, targetRect)) {
                    targetsToDelete.add(target);
                }
            }


            for (CCSprite target : targetsToDelete) {
                _targets.remove(target);
                removeChild(target, true);
            }


            if (targetsToDelete.size() > 0) {
                projectilesToDelete.add(projectile);
            }
        }


        for (CCSprite projectile : projectilesToDelete) {
            _projectiles.remove(projectile);
            removeChild(projectile, true);
            _projectilesDestroyed++;
            if (_projectilesDestroyed > 30) {
                _projectilesDestroyed = 0;
                CCDirector.sharedDirector().replaceScene(GameOverLayer.scene("You Win!"));
            }
        }
    }

    /**
     * Spawns a target just past the right edge at a random height that keeps it fully on screen
     * and moves it off the left edge in 2 or 3 s (nextInt(2) + 2); tag 1 tells spriteMoveFinished
     * it is a target.
     */
    protected void addTarget() {
        Random rand = new Random();
        CCSprite target = CCSprite.sprite("Target.png");

        // Determine where to spawn the target along the Y axis
        CGSize displaySize = getDisplayParams();
        int minY = (int) (target.getContentSize().height / 2);
        int maxY = (int) (displaySize.height - (target.getContentSize().height / 2));
        int rangeY = maxY - minY;
        int randomY = rand.nextInt(rangeY) + minY;
        float tx = displaySize.width + (target.getContentSize().width / 2);
        target.setPosition(tx, randomY);


        addChild(target);
        target.setTag(1);


        _targets.add(target);

        // Randomly choose a duration
        int minDuration = 2;
        int maxDuration = 4;
        int rangeDuration = maxDuration - minDuration;
        int randomDuration = rand.nextInt(rangeDuration) + minDuration;

        // Create the actions
        CCMoveTo actionMove = CCMoveTo.action(randomDuration, CGPoint.ccp(-target.getContentSize().width / 2, randomY));
        CCCallFuncN actionMoveDone = CCCallFuncN.action(this, "spriteMoveFinished");
        target.runAction(CCSequence.actions(actionMove, actionMoveDone));

    }

    /**
     * A target that reaches the left edge ends the game with the lose screen; a projectile is only
     * dropped from its list; either sprite is then removed.
     */
    public void spriteMoveFinished(Object sender) {
        CCSprite sprite = (CCSprite) sender;

        if (sprite.getTag() == 1) // target
        {
            _targets.remove(sprite);

            _projectilesDestroyed = 0;
            CCDirector.sharedDirector().replaceScene(GameOverLayer.scene("You Lose :("));
        } else if (sprite.getTag() == 2) // projectile

        {
            _projectiles.remove(sprite);
        }

        removeChild(sprite, true);
    }


    /**
     * Best score: loaded from preferences in the constructor, raised and saved by restartORend.
     */
    public long HighScore;
    /**
     * Reused for both the high score file and the sound file; each use fetches the file it needs
     * first.
     */
    SharedPreferences HighScorePreference;
    int bonusPoints;
    /**
     * Score shown on screen, counting up toward TotalLimit.
     */
    int score;

    /**
     * Advances the shown score by one per call and, while TotalLimit is above HighScore, the best
     * score label by one too; reached through the Do_updateanimateScore handler. Once the target
     * is met and a child tagged 121 exists, the stage clear sprite is animated once, guarded by
     * flag.
     */
    public void updateanimateScore() {


        score++;
        makePKLabel(score, lblScoreValue);
        updateVariable++;
        if (TotalLimit >= target && flag) {
            if (getChild(121) != null) {
                lblStageClear.setVisible(false);

                CCMoveTo actionup = CCMoveTo.action(0.5f, CGPoint.ccp(160, 237));
                CCMoveTo actionup2 = CCMoveTo.action(1.5f, CGPoint.ccp(255, 403));
                lblStageClear.runAction(CCSequence.actions(actionup, actionup2));

                CCCallFuncN animate_1 = CCCallFuncN.action(this, "playStageClearSound");
                CCMoveTo actionup1 = CCMoveTo.action(0.5f, CGPoint.ccp(160, 237));

                CCScaleBy scaleToUp = CCScaleBy.action(1.5f, 0.7f, 0.7f);
                lblStageClear.runAction(CCSequence.actions(animate_1, animate_1, animate_1, actionup1, scaleToUp));
                flag = false;
            }
        }

        if (TotalLimit > HighScore) {
            HighScore = HighScore + 1;
            makePKLabel(HighScore, lblLevelValue);
        }
        runAction(CCSequence.actions(CCCallFuncN.action(this, "playStageClearSound"), CCCallFuncN.action(this, "playStageClearSound"), CCCallFuncN.action(this, "playStageClearSound")));

    }

    /**
     * Stops every action of the layer; as the second step of gameEnd's repeat it ends that repeat
     * after one pass, so the game over sound plays once.
     */
    public void labelGameFinished(Object sender) {

        stopAllActions();
    }

    /**
     * One tick of the movingTheScore repeat: adds 5 to the shown score until it reaches
     * TotalLimit, then stops the repeat. Every award and bonus is a multiple of 5, so the count
     * lands exactly on the total; e.g. from 45 toward 80 it takes seven ticks.
     */
    public void labelUpdateFinished(Object sender) {
        if (score < TotalLimit) {
            score = score + 5;
            makePKLabel(score, lblScoreValue);
        } else {
            stopAllActions();
        }
    }

    /**
     * Adds one to score and writes it into the CCLabel that ran the action.
     */
    public void labelUpdateFinished1(Object sender) {
        Log.v("Update Label Finish", "" + score);
        CCLabel labelC = (CCLabel) sender;
        labelC.stopAllActions();
        score++;
        labelC.setString("" + score);
        Log.v("Update Label Finish", "" + labelC);
    }

    /**
     * End callback for floating score nodes: removes their digit sprites and then the node.
     */
    public void NodeFinished(Object sender) {
        CCNode nodeC = (CCNode) sender;
        nodeC.removeAllChildren(true);
        removeChild(nodeC, true);

    }

    /**
     * Shows the points of the whole group and a praise animation for big groups.
     **/
    public void moveBigScore(Object sender, Object dataObject) {
        // loc of the last tile is the group size minus one, so the shown total (loc + 1) * (loc +
        // 1) * 5 equals the sum of the per-tile awards: 5 + 15 + 25 = 45 for a group of 3.
        TileValue res = ((TileValue) dataObject);
        float sx, sy;
        sx = getLocalValue(30, 0);
        sy = getLocalValue(30, 1);

        // sx equals 30 only when the display is exactly 600 wide, and then the offset is dropped.
        if (sx == 30) {
            sx = 0;
        }
        PKLabel scoreUpLabel = new PKLabel(60, CGPoint.ccp(res.getX() + sx, res.getY() + sy));

        CCNode scoreLabelC = makePKLayer((res.getP().getLoc() + 1) * (res.getP().getLoc() + 1) * 5, scoreUpLabel);
        addChild(scoreLabelC);
        CCSequence scoreLabel_sequence = CCSequence.actions(CCMoveTo.action(1.0f, CGPoint.ccp(res.getX() + sx, (res.getY() + sy + (getLocalValue(80, 1))))),
                CCCallFuncN.action(this, "NodeFinished"));

        scoreLabelC.runAction(scoreLabel_sequence);
        scoreUpLabel.removeAllObject();
        scoreUpLabel.removeList();

        // Praise by size: 6 or 7 tiles get good, 8 to 10 excellent, 11 or more fantastic, and
        // smaller groups none.
        if (res.getP().getLoc() >= 5 && res.getP().getLoc() < 7) {
            goodAnimation();

            runAction(CCSequence.actions(CCCallFuncN.action(this, "playGoodSound"), CCCallFuncN.action(this, "playGoodSound"), CCCallFuncN.action(this, "playGoodSound")));
        } else if (res.getP().getLoc() >= 7 && res.getP().getLoc() < 10) {
            excellentAnimation();
            runAction(CCSequence.actions(CCCallFuncN.action(this, "playExcelentSound"), CCCallFuncN.action(this, "playExcelentSound"), CCCallFuncN.action(this, "playExcelentSound")));
        } else if (res.getP().getLoc() >= 10) {
            fantasticAnimation();
            playExcelentSound(this);
            runAction(CCSequence.actions(CCCallFuncN.action(this, "playExcelentSound"), CCCallFuncN.action(this, "playExcelentSound"), CCCallFuncN.action(this, "playExcelentSound")));
        }

    }

    /**
     * Moves the points of a single tile up to the score label.
     **/

    public void moveScoretoTop(Object sender, Object dataObject) {
        TileValue res = ((TileValue) dataObject);
        float sx, sy;
        sx = getLocalValue(30, 0);
        sy = getLocalValue(30, 1);

        if (sx == 30) {
            sx = 0;
        }

        // Tile number loc of the group awards 10 * loc + 5, i.e. 5, 15, 25 and so on, which sum to
        // 5 * N * N for N tiles and so match mScoreArray.
        movingTheScore(res.getP().getLoc() * 10 + 5);
        PKLabel scoreUpLabel = new PKLabel(40, CGPoint.ccp(res.getX() + sx, res.getY() + sy));
        CCNode scoreLabelC = makePKLayer(5 + (res.getP().getLoc() * 10), scoreUpLabel);

        scoreLabelC.setScale(1.0f);
        addChild(scoreLabelC);
        // The digits fly to the score row at x 420 in 1 s, growing by 2.3 and then shrinking by
        // 0.3 times the screen scale on the way, and remove themselves.
        CCMoveTo action_move = CCMoveTo.action(1.0f, getPositionObject(CGPoint.ccp(420, 1024 - 60 * (4 - heightMultipiler))));
        CCCallFuncN action_move_done = CCCallFuncN.action(this, "NodeFinished");
        scoreLabelC.runAction(CCSequence.actions(CCScaleBy.action(0.5f, getLocalValue(2.3f, 0), getLocalValue(2.3f, 1)), CCScaleBy.action(0.5f, getLocalValue(0.3f, 0), getLocalValue(0.3f, 1))));
        scoreLabelC.runAction(CCSequence.actions(action_move, action_move_done));
        scoreUpLabel.removeAllObject();
        scoreUpLabel.removeList();
    }

    /**
     * Adds update to TotalLimit at once and restarts the counting repeat: every 0.01 s it ticks
     * the shown score, runs checkStageClear and plays the clear sound if armed. stopAllActions
     * first drops the previous repeat, so one counter runs however many awards arrive together; it
     * also drops any other action of the layer itself.
     */
    public void movingTheScore(int update) {

        TotalLimit = TotalLimit + update;
        stopAllActions();
        CCDelayTime updateScore_delay = CCDelayTime.action(0.01f);
        CCCallFuncN updateScore = CCCallFuncN.action(this, "labelUpdateFinished");
        CCCallFuncN checkStageClear = CCCallFuncN.action(this, "checkStageClear");
        CCCallFuncN playCellStageSound = CCCallFuncN.action(this, "playClearStageSound");
        // count the displayed score up until it reaches TotalLimit
        runAction(CCRepeatForever.action(CCSequence.actions(updateScore_delay, updateScore, checkStageClear, playCellStageSound)));

    }

    /**
     * Ends the counting for a finished game: the total is shown directly and the game over sound
     * plays once.
     */
    public void gameEnd() {
        stopAllActions();
        // the counting repeat is stopped, so the final score is shown at once
        score = TotalLimit;
        makePKLabel(score, lblScoreValue);
        CCDelayTime updateScore_delay = CCDelayTime.action(0.01f);
        CCCallFuncN updateScore = CCCallFuncN.action(this, "labelGameFinished");
        CCCallFuncN playCellStageSound = CCCallFuncN.action(this, "playGameOverSound");
        runAction(CCRepeatForever.action(CCSequence.actions(playCellStageSound, updateScore)));

    }

    /**
     * Sets a tile from a "color,m,n" string.
     **/
    public void setAnimationvalue(String s) {
        // Example: "3,2,7" sets cell (2, 7) to color 3; a part that is not a number throws
        // NumberFormatException.
        String[] sm = s.split(",");
        int color = Integer.parseInt(sm[0]);
        int m = Integer.parseInt(sm[1]);
        int n = Integer.parseInt(sm[2]);
        setTile(color, m, n);
    }

    public void particleEffects(String s) {
        s.split(",");
    }

    /**
     * Lets the tiles fall into the empty cells and closes empty columns.
     **/
    public void shiftAnimation(Object sender, Object datadata) {

        // Sprites never move between cells: falling and closing copy colors through setTile, and
        // tempArray and tempArray1 collect the cells that received a tile so they can be nudged
        // afterwards.
        ArrayList<particals> tempArray = new ArrayList<particals>();
        ArrayList<particals> tempArray1 = new ArrayList<particals>();
        for (int m = 0; m < 10; m++) {
            int n = 0;
            int jcount = 0;
            // Gravity per column toward n = 0: at the first empty cell everything above moves down
            // one, the top cell is emptied and the scan restarts from 0; jcount counts these
            // shifts and skips the top jcount cells, known to be empty. Example: a column 3, 0, 0,
            // 2 with the rest empty becomes 3, 2 after two shifts.
            while (n <= 9 - jcount) {
                if (mTileGrid[m][n] == 0) {
                    n++;
                    while (n <= 9) {
                        setTile(mTileGrid[m][n], m, n - 1);
                        if (mTileGrid[m][n] > 0) {
                            tempArray.add(new particals(m, n - 1, mTileGrid[m][n], m, n - 1, 0));
                        }
                        n++;
                    }
                    n--;
                    setTile(0, m, n);
                    jcount++;
                    n = 0;
                } else {
                    n++;
                }
            }
        }
        // Empty columns close leftward: a column with no tile takes the contents of every column
        // to its right shifted one left, column 9 is emptied, count grows and the scan restarts
        // from column 0 (m = -1 before m++); the last count columns are known empty and skipped.
        // Example: with column 3 empty, columns 4 to 9 move to 3 to 8.
        int count = 0;
        for (int m = 0; m < 10 - count; m++) {
            int n = 0;
            while (n < 10) {
                if (mTileGrid[m][n] <= 0) {
                    n++;
                } else {
                    break;
                }
            }
            if (n == 10) {
                count++;
                while (m < 9) {
                    for (int i = 0; i < 10; i++) {
                        setTile(mTileGrid[m + 1][i], m, i);
                        if (mTileGrid[m + 1][i] > 0) {
                            tempArray1.add(new particals(m, i, mTileGrid[m + 1][i], m, i, 0));
                        }
                    }
                    m++;
                }
                for (int i = 0; i < 10; i++) {
                    setTile(0, 9, i);
                }
                m = -1;
            }
        }
        // Each cell that received a falling tile gets a short hop: a move to its position raised
        // by 50 and back, 0.1 s each.
        for (particals partical : tempArray) {
            StartTile object = (StartTile) getChild(partical.getA() * 10 + partical.getB());
            CGPoint result_result = object.getPosition();
            CGPoint result = object.getPosition();
            float moveUpVaue = 50;
            result.y += moveUpVaue;
            CCMoveTo action_move = CCMoveTo.action(0.1f, result);
            CCMoveTo action_move1 = CCMoveTo.action(0.1f, result_result);
            object.runAction(CCSequence.actions(CCEaseIn.action(action_move, 0.5f), CCEaseIn.action(action_move1, 0.5f)));
        }
        tempArray.removeAll(tempArray);
        // Each cell that received a tile from the right gets a nudge: a move to its position 50
        // further left and back.
        for (particals partical : tempArray1) {
            StartTile object1 = (StartTile) getChild(partical.getA() * 10 + partical.getB());
            CGPoint result_result = object1.getPosition();
            CGPoint result = object1.getPosition();
            float moveUpVaue = 50;
            result.x -= moveUpVaue;
            CCMoveTo action_move = CCMoveTo.action(0.1f, result);
            CCMoveTo action_move1 = CCMoveTo.action(0.1f, result_result);
            object1.runAction(CCSequence.actions(action_move, CCEaseIn.action(action_move1, 0.5f)));
        }
        tempArray1.removeAll(tempArray1);


    }

    /**
     * Checks whether any move is left; if not, starts the end of stage sequence.
     **/

    public void CheckGameend(Object sender) {
        int i1, j1;
        // Clears the just-deleted selection and re-enables taps before testing the board.
        for (int i = 0; i < mDeleteArrayIndex; i++) {
            mDeleteArray[i][0] = 0;
            mDeleteArray[i][1] = 0;
        }

        Log.v("no of tiles", "" + mDeleteArrayIndex);

        mDeleteArrayIndex = 0;
        isCheckEndGame = false;
        boolean x = checkEndOfGame();
        if (!x) {


            // A cleared board earns the full 2000 bonus, shown by BounsFire with loc 0, and moves
            // on after about 0.3 s.
            if (remainingBlock == 0) {
                movingTheScore(bonusArray[remainingBlock]);
                particals part = new particals(0, 0, 0, 0, 0, 0);
                TileValue tempValue = new TileValue(0, 0, part);
                CCDelayTime action_delay = CCDelayTime.action(0.1f);
                CCCallFuncND restartORend = CCCallFuncND.action(this, "restartORend", tempValue);
                // restartORend runs while the shown score is still counting, but it compares
                // TotalLimit, which already includes the bonus.
                runAction(CCSequence.actions(action_delay, CCCallFuncND.action(this, "BounsFire", tempValue), CCDelayTime.action(0.2f), restartORend));
            } else {
                // lastIndex ends as the number of remaining tiles minus one, so the counter below
                // can tell which tile comes last in column order.
                int lastIndex = -1;
                for (i1 = 0; i1 < 10; i1++) {
                    for (j1 = 0; j1 < 10; j1++) {
                        if (mTileGrid[i1][j1] > 0) {
                            lastIndex++;
                        }
                    }
                }

                int counter = -1;
                for (i1 = 0; i1 < 10; i1++) {
                    for (j1 = 0; j1 < 10; j1++) {
                        if (mTileGrid[i1][j1] > 0) {
                            CCCallFuncN blocAnimation = CCCallFuncN.action(this, "explodeRemainingBlock");
                            CCBlink ccBlick = CCBlink.action(1.0f, 12);
                            CCDelayTime delay_for_End = CCDelayTime.action(1.0f);
                            CCSequence action;
                            // only the last remaining tile starts the explosion
                            if (lastIndex == (++counter)) {
                                action = CCSequence.actions(delay_for_End, ccBlick, blocAnimation);
                            } else {
                                action = CCSequence.actions(delay_for_End, ccBlick);
                            }
                            getChild(i1 * 10 + j1).runAction(action);

                        }
                    }
                }
            }
        }
    }

    // delete the selected elements from the board
    public void deleteAssociatedNodes(int mx, int my) {
        // Taps on unhighlighted tiles are ignored until CheckGameend clears this.
        isCheckEndGame = true;
        // Sorting by row makes the lowest tiles pop first and puts a top-row tile last.
        sortingArray();
        // A group of one is dropped without clearing anything.
        if (mDeleteArrayIndex == 1) {
            mDeleteArrayIndex = 0;
            mDeleteArray[0][0] = 0;
            mDeleteArray[0][1] = 0;
        } else {
            // Pops are staggered: tile a starts after 0.01 + 0.1 * a s, so a group of 4 pops at
            // 0.01, 0.11, 0.21 and 0.31 s.
            float delayValue = 0.010f;
            for (int a = 0; a < mDeleteArrayIndex; a++) {
                int i1 = mDeleteArray[a][0];
                int j1 = mDeleteArray[a][1];
                if (mTileGrid[i1][j1] > 0) {
                    int i = i1 * 10 + j1;
                    int a1 = (int) getChild(i).getPosition().x;
                    int b1 = (int) getChild(i).getPosition().y;
                    particals partical = new particals(a1, b1, mTileGrid[i1][j1], i1, j1, a);
                    TileValue tempValue = new TileValue(mx, my, partical);
                    CCCallFuncND action_made = CCCallFuncND.action(this, "hideTile", partical);
                    CCCallFuncND action_addparticle = CCCallFuncND.action(this, "addParticleAction", partical);
                    CCDelayTime action_delay = CCDelayTime.action(delayValue);
                    CCCallFuncND action_move_scoreToTop = CCCallFuncND.action(this, "moveScoretoTop", tempValue);
                    // Pitch rises along the group: for 4 tiles it runs 1.2, 1.25, 1.3 and 1.35.
                    float pit = 1 + (a + mDeleteArrayIndex) / 20.0f;
                    CCCallFuncND action_playBlastSound = CCCallFuncND.action(this, "playBlastSound", new soundData(1.0f, 1.0f, pit));
                    CCDelayTime action_disappear_delay = CCDelayTime.action(0.1f);
                    CCDelayTime delay_for_End = CCDelayTime.action(1.0f);
                    CCCallFuncND checkStageClear = CCCallFuncND.action(this, "checkStageClear", tempValue);
                    CCSequence actionSequence;
                    // Only the last tile shows the group total, then after 0.1 s lets the tiles
                    // fall, waits 1 s for the animations and checks for the end of the stage;
                    // every earlier pop starts sooner, so it has run by then.
                    if (a == (mDeleteArrayIndex - 1)) {
                        CCCallFuncN checkGameEnd = CCCallFuncN.action(this, "CheckGameend");
                        actionSequence = CCSequence.actions(action_delay, action_made, action_playBlastSound, action_addparticle, action_move_scoreToTop, CCCallFuncND.action(this, "moveBigScore", tempValue), action_disappear_delay, CCCallFuncND.action(this, "shiftAnimation", tempValue), delay_for_End, checkGameEnd);
                    } else {
                        actionSequence = CCSequence.actions(action_delay, action_made, action_playBlastSound, action_addparticle, action_move_scoreToTop);
                    }

                    getChild(i).runAction(actionSequence);
                    delayValue += 0.10f;
                }
            }
        }
    }

    /**
     * Entry to the game over flow: when the stored chance value is "1", gameOver offers a video
     * for another chance, otherwise gameOverEnable ends the game at once. true is passed only when
     * the lite version reaches its last stage.
     */
    public void rotateGameover(boolean globalIsPortrate) {

        SimpleGame act = (SimpleGame) CCDirector.sharedDirector().getActivity();
        globalIsp = globalIsPortrate;
        if (AppUtilities.getInstance().getGameChanceValue(act).equalsIgnoreCase("1")) {
            gameOver();
        } else {
            gameOverEnable();
        }
    }

    /**
     * Counts game overs, asks for a rating on every third one while the prompt has not been
     * answered with Yes, then shows the end label. With globalIsp the label opens the AlertShowAck
     * screen at once; otherwise Game over starts at scale 0.2, grows by 6 times the width scale
     * while turning once in 1 s, holds 3 s and goBackToMenu returns to the home screen.
     */
    public void gameOverEnable() {
        SimpleGame act = (SimpleGame) CCDirector.sharedDirector().getActivity();
        Integer count = AppUtilities.getInstance().getGameOverCount();
        Integer gameOver_Count = count + 1;
        AppUtilities.getInstance().setGameOverCount(gameOver_Count);
        // ask for a rating on every third game over
        if ((gameOver_Count % 3) == 0) {
            if (AppUtilities.getInstance().getRateChanceValue(act).equalsIgnoreCase("0")) {
                showRating();
            }
        }
        CCLabel label;
        lblBonus.setVisible(false);
        lblBonus_amt_bouns.setVisible(false);
        lblBonus_remaing.setVisible(false);
        lblBonus_remaing_bouns.setVisible(false);
        if (globalIsp) {
            label = CCLabel.makeLabel("kkkk", "jointbypizzadude.ttf", 20);
            label.runAction(CCSequence.actions(CCCallFuncN.action(this, "goToAlert")));
        } else {
            label = CCLabel.makeLabel("Game over", CGSize.make(400, 100), CCLabel.TextAlignment.CENTER, "jointbypizzadude.ttf", 60);
        }
        setScaleObject(label, "CL");
        label.setPosition(getPositionObject(CGPoint.ccp(300, 512)));
        label.setColor(ccColor3B.ccc3(255, 255, 255));
        label.setScale(0.2f);
        addChild(label);


        CCMoveTo moveBy = CCMoveTo.action(3.0f, getPositionObject(CGPoint.ccp(300, 512)));
        label.runAction(CCSequence.actions(CCSpawn.actions(CCScaleBy.action(1.0f, getLocalValue(6.0f, 0)), CCRotateBy.action(1.0f, 360.0f)), moveBy, CCCallFuncN.action(this, "goBackToMenu")));
    }

    /**
     * Dialogs need the UI thread, so the builder runs through runOnUiThread and is skipped while
     * the activity is finishing. Yes stores the rated mark and opens this package's store page in
     * the store app, falling back to the web page when no app handles it; Later shows the
     * interstitial instead.
     */
    public void showRating() {
        final SimpleGame act = (SimpleGame) CCDirector.sharedDirector().getActivity();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!act.isFinishing()) {
                    new AlertDialog.Builder(act).setTitle("Would you please give us a great review?").setMessage(null).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            AppUtilities.getInstance().saveRateChanceValue(act, "1");
                            String PackageName = act.getPackageName();
                            try {
                                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName)));
                            }
                        }
                    }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showInterAd();
                            dialog.dismiss();

                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Removes nextStage from the layer through labelMoveFinished.
     */
    public void releasingLabel() {

        labelMoveFinished(nextStage);

    }

    /**
     * Shows the bonus amount and the remaining tile count in the header.
     */
    public void B_fire(int score_increase) {
        lblBonus.setVisible(true);
        makePKLabel(score_increase, lblBonus_amt_bouns);
        lblBonus_amt_bouns.setVisible(true);

        lblBonus_remaing.setVisible(true);
        lblBonus_remaing_bouns.setVisible(true);
        // The blocks remaining text moves right as the count gains digits: x 320 up to 9, 340 for
        // 10 to 99 and 370 above, e.g. 15 left puts it at 340.
        if (remainingBlock > 99) {
            lblBonus_remaing.setPosition(getPositionObject(CGPoint.ccp(370, 1024 - (60) * (8 - heightMultipiler))));
        } else if (remainingBlock > 9) {
            lblBonus_remaing.setPosition(getPositionObject(CGPoint.ccp(340, 1024 - (60) * (8 - heightMultipiler))));
        } else {
            lblBonus_remaing.setPosition(getPositionObject(CGPoint.ccp(320, 1024 - (60) * (8 - heightMultipiler))));
        }
        makePKLabel(remainingBlock, lblBonus_remaing_bouns);

    }

    /**
     * Bonus display for the tiles popped by explodeRemainingBlock2, which earn nothing.
     */
    public void BounsFire1(Object senser, Object objectData) {
        B_fire(0);

    }

    /**
     * Shows bonusArray at the loc carried in the TileValue: 0 for a cleared board, count + 1
     * during explodeRemainingBlock.
     */
    public void BounsFire(Object senser, Object objectData) {

        TileValue res = ((TileValue) objectData);

        B_fire(bonusArray[res.getP().getLoc()]);


    }

    /**
     * Pays the remaining-tile bonus at once, bonusArray[remainingBlock], which is 1980 for 1 tile
     * down to 380 for 9 and nothing from 10, then pops up to nine remaining tiles in column order
     * 0.2 s apart. With 1 to 9 left all are popped and the last calls restartORend, with game over
     * sounds if the target was missed; with 10 or more the ninth hands over to
     * explodeRemainingBlock2 for the rest.
     */
    public void explodeRemainingBlock(Object mx) {
        Log.v("explodeRemainingBlock", "explodeRemainingBlock");
        movingTheScore(bonusArray[remainingBlock]);
        int totalScoreUp = 8;

        if (remainingBlock > 0 && remainingBlock < 10) {

            // Example: 3 tiles left give totalScoreUp 2, so tiles 0, 1 and 2 pop; 15 left keep 8,
            // so nine pop.
            totalScoreUp = remainingBlock - 1;
        }

        float delayValue = 0.10f;
        int count = -1;
        for (int m = 0; m < 10; m++) {
            for (int n = 0; n < 10; n++) {
                if (mTileGrid[m][n] > 0) {
                    count++;
                    // break leaves only the inner loop, but every later tile also exceeds the
                    // limit, so no more tiles are scheduled.
                    if (count > totalScoreUp) {
                        break;
                    }
                    int i = m * 10 + n;
                    int a1 = (int) getChild(i).getPosition().x;
                    int b1 = (int) getChild(i).getPosition().y;
                    Log.v("explodeRemainingBlock", "mTileGrid[" + m + "][" + n + "]=" + mTileGrid[m][n] + "m:=" + a1 + "n:=" + b1);
                    particals partical = new particals(a1, b1, mTileGrid[m][n], m, n, count + 1);

                    TileValue tempValue = new TileValue(0, 0, partical);
                    CCCallFuncND action_made = CCCallFuncND.action(this, "hideTile", partical);
                    CCDelayTime action_delay = CCDelayTime.action(delayValue);

                    // mDeleteArrayIndex is 0 after CheckGameend, so the pitch follows the column
                    // only, e.g. 1.2 in column 4.
                    float pit = 1 + (mDeleteArrayIndex + m) / 20.0f;
                    CCCallFuncND action_playBlastSound = CCCallFuncND.action(this, "playBlastSound", new soundData(1.0f, 1.0f, pit));
                    CCDelayTime action_disappear_delay = CCDelayTime.action(0.1f);
                    CCDelayTime action_delay_For_End = CCDelayTime.action(delayValue + 0.5f);
                    CCCallFuncND checkStageClear = CCCallFuncND.action(this, "addParticleAction", partical);
                    // BounsFire shows bonusArray[count + 1], so the bonus label steps down 1980,
                    // 1920 as tiles burst and ends at the bonusArray[remainingBlock] given above.
                    CCCallFuncND CB_fire = CCCallFuncND.action(this, "BounsFire", tempValue);

                    CCSequence actionSequence = null;
                    if (totalScoreUp == count) {
                        if (remainingBlock > 9) {
                            actionSequence = CCSequence.actions(action_delay, action_made, action_playBlastSound, checkStageClear, CB_fire, action_disappear_delay, CCCallFuncN.action(this, "explodeRemainingBlock2"));
                        } else {
                            CCCallFuncND restartORend = CCCallFuncND.action(this, "restartORend", tempValue);
                            // The comparison is made when the sequence is built, after the bonus
                            // was already added to TotalLimit above.
                            if (TotalLimit >= target) {
                                actionSequence = CCSequence.actions(action_delay, action_made, action_playBlastSound, checkStageClear, CB_fire, action_disappear_delay, restartORend);
                            } else {
                                actionSequence = CCSequence.actions(action_delay, action_made, action_playBlastSound, checkStageClear, CB_fire, CCCallFuncN.action(this, "playGameOverSound"), action_disappear_delay, CCCallFuncN.action(this, "playGameOverSound"), restartORend);
                            }
                        }
                    } else if (count < totalScoreUp) {
                        actionSequence = CCSequence.actions(action_delay, action_made, action_playBlastSound, checkStageClear, CB_fire);
                    }
                    getChild(i).runAction(actionSequence);
                    delayValue += 0.20f;
                }
            }
        }
    }

    /**
     * Pops every tile still on the board 0.1 s apart, each showing a zero bonus, and has the last
     * one call restartORend, with game over sounds if the target was missed. It runs after the
     * nine earlier pops have emptied their cells, so only the tiles beyond the ninth remain.
     */
    public void explodeRemainingBlock2(Object mx) {

        Log.v("explodeRemainingBlock", "explodeRemainingBlock");
        int count = -1;
        // remainindCount ends as the remaining tiles minus one, the index of the last tile in
        // column order.
        int remainindCount = -1;
        for (int m = 0; m < 10; m++) {
            for (int n = 0; n < 10; n++) {
                if (mTileGrid[m][n] > 0) {
                    remainindCount++;
                    Log.v("explodeOuter", "mTileGrid[" + m + "][" + n + "]=" + mTileGrid[m][n]);
                }
            }
        }

        float delayValue = 0.10f;
        for (int m = 0; m < 10; m++) {
            for (int n = 0; n < 10; n++) {
                if (mTileGrid[m][n] > 0) {
                    count++;
                    int i = m * 10 + n;
                    int a1 = (int) getChild(i).getPosition().x;
                    int b1 = (int) getChild(i).getPosition().y;
                    Log.v("explodeRemainingBlock", "mTileGrid[" + m + "][" + n + "]=" + mTileGrid[m][n] + "m:=" + a1 + "n:=" + b1);
                    particals partical = new particals(a1, b1, mTileGrid[m][n], m, n, count);

                    TileValue tempValue = new TileValue(0, 0, partical);
                    CCCallFuncND action_made = CCCallFuncND.action(this, "hideTile", partical);
                    CCDelayTime action_delay = CCDelayTime.action(delayValue);

                    float pit = 1 + (mDeleteArrayIndex + m) / 20.0f;
                    CCCallFuncND action_playBlastSound = CCCallFuncND.action(this, "playBlastSound", new soundData(1.0f, 1.0f, pit));
                    CCDelayTime action_disappear_delay = CCDelayTime.action(0.1f);
                    CCCallFuncND checkStageClear = CCCallFuncND.action(this, "addParticleAction", partical);
                    CCCallFuncND CB_fire = CCCallFuncND.action(this, "BounsFire1", tempValue);
                    CCCallFuncND.action(this, "checkStageClear", tempValue);
                    CCSequence actionSequence;
                    if (remainindCount == count) {

                        CCCallFuncND restartORend = CCCallFuncND.action(this, "restartORend", tempValue);
                        if (TotalLimit >= target) {
                            actionSequence = CCSequence.actions(action_delay, action_made, action_playBlastSound, checkStageClear, CB_fire, action_disappear_delay, restartORend);
                        } else {
                            actionSequence = CCSequence.actions(action_delay, action_made, action_playBlastSound, checkStageClear, CB_fire, CCCallFuncN.action(this, "playGameOverSound"), action_disappear_delay, CCCallFuncN.action(this, "playGameOverSound"), restartORend);
                        }
                    } else {
                        actionSequence = CCSequence.actions(action_delay, action_made, action_playBlastSound, CB_fire, checkStageClear);
                    }
                    getChild(i).runAction(actionSequence);
                    delayValue += 0.10f;
                }
            }
        }
    }

    /**
     * Tears the layer down, stopping its actions and removing all children, and starts the
     * HomeScreen activity.
     */
    public void goBackToMenu(Object nodeC1) {
        CCLabel node = (CCLabel) nodeC1;
        node.stopAllActions();
        removeChild(node.getTag(), true);
        stopAllActions();
        cleanup();
        removeAllChildren(true);
        Intent intent = new Intent(CCDirector.sharedDirector().getActivity(), HomeScreen.class);
        CCDirector.sharedDirector().getActivity().startActivity(intent);

    }

    public void setScore() {
        mScoreArray = new int[90];
        // points for a group of star tiles: 5 * star * star
        for (int star = 1; star < 90; star++) {
            // Example: a group of 3 scores 5 * 3 * 3 = 45, stored at index 2.
            mScoreArray[star - 1] = 5 * star * star;
        }
        for (int star = 1; star < 90; star++) {
            Log.v("Score::", "" + mScoreArray[star - 1]);
        }
    }

    /**
     * The praise sprite rises from tile (gx, gy) to design (300, 700) in 0.9 s and removes itself;
     * excellentAnimation and fantasticAnimation do the same with their own image.
     */
    public void goodAnimation() {
        CCSprite bulletimage = CCSprite.sprite("good.png");
        setScaleObject(bulletimage, "SP");
        bulletimage.setPosition(getTile(gx, gy).getPosition());

        addChild(bulletimage);
        CCMoveTo actionup = CCMoveTo.action(0.9f, getPositionObject(CGPoint.ccp(300, 700)));
        CCSequence action;
        action = CCSequence.actions(actionup, CCCallFuncN.action(GameLayer.this, ("labelMoveFinished")));
        bulletimage.runAction(action);

    }

    public void excellentAnimation() {
        CCSprite bulletimage = CCSprite.sprite("excellent.png");
        setScaleObject(bulletimage, "SP");
        bulletimage.setPosition(getTile(gx, gy).getPosition());
        addChild(bulletimage);
        CCMoveTo actionup = CCMoveTo.action(0.9f, getPositionObject(CGPoint.ccp(300, 700)));
        CCSequence action;
        action = CCSequence.actions(actionup, CCCallFuncN.action(GameLayer.this, ("labelMoveFinished")));
        bulletimage.runAction(action);

    }

    public void fantasticAnimation() {
        CCSprite bulletimage = CCSprite.sprite("fantastic.png");
        setScaleObject(bulletimage, "SP");
        bulletimage.setPosition(getTile(gx, gy).getPosition());
        addChild(bulletimage);
        CCMoveTo actionup = CCMoveTo.action(0.9f, getPositionObject(CGPoint.ccp(300, 700)));
        CCSequence action;
        action = CCSequence.actions(actionup, CCCallFuncN.action(GameLayer.this, ("labelMoveFinished")));
        bulletimage.runAction(action);

    }

    /**
     * Sprite setScaleObject
     *
     * @param sender
     */
    public void fit_to_Scale(Object sender) {
        // Undoes the size change of a scale animation by setting the screen scale again.
        CCSprite lblStageClear = (CCSprite) sender;
        setScaleObject(lblStageClear, "SP");
    }

    /**
     * Runs on every score tick; the first time TotalLimit reaches target in a stage it shows the
     * stage clear badge enlarged at row 7, blinks and shrinks it in 0.1 s, resets its scale, waits
     * 0.5 s and moves it beside the score row, and arms the clear sound. clearstageflag keeps this
     * to once per stage until setinit.
     */
    public void checkStageClear(Object object_sender) {
        if (TotalLimit >= target && !clearstageflag) {
            clearstageSoundflag = true;
            lblStageClear.setVisible(true);
            lblStageClear.setPosition(getPositionObject(CGPoint.ccp(300, (1024 - 60 * (7 - heightMultipiler)))));
            lblStageClear.setScale(getLocalValue(15.0f, 0));
            reorderChild(lblStageClear, getZOrder() + 1);
            CCCallFuncN actionMove = CCCallFuncN.action(this, "fit_to_Scale");
            CCMoveTo moveToElemetn1 = CCMoveTo.action(0.2f, getPositionObject(CGPoint.ccp(65, 1024 - 60 * (4 - heightMultipiler))));
            CCSequence seq = CCSequence.actions(CCSpawn.actions(CCBlink.action(0.1f, 6), CCScaleBy.action(0.1f, getLocalValue(0.1f, 0))),
                    actionMove, CCDelayTime.action(0.5f), moveToElemetn1);
            lblStageClear.runAction(seq);

            clearstageflag = true;
        }
    }

    /**
     * Opens the AlertShowAck activity; reached from gameOverEnable when globalIsp is set.
     */
    public void goToAlert(Object nodeC1) {
        CCLabel node = (CCLabel) nodeC1;
        node.stopAllActions();
        removeChild(node.getTag(), true);

        Intent intent = new Intent(CCDirector.sharedDirector().getActivity(), AlertShowAck.class);
        CCDirector.sharedDirector().getActivity().startActivity(intent);
    }

    /**
     * Data for one tile of a deletion or explosion: m and n hold its pixel position (or a cell in
     * shiftAnimation), color its color, a and b its grid cell, and loc its order in the group,
     * which sets its score and bonus.
     */
    class particals {
        int m;
        int n;
        int color;
        int a;
        int b;
        int loc;

        public particals(int m, int n, int color, int a, int b, int loc) {
            this.m = m;
            this.n = n;
            this.color = color;
            this.a = a;
            this.b = b;
            this.loc = loc;
        }

        public int getLoc() {
            return loc;
        }

        public void setLoc(int loc) {
            this.loc = loc;
        }

        public int getM() {
            return m;
        }

        public void setM(int m) {
            this.m = m;
        }

        public int getN() {
            return n;
        }

        public void setN(int n) {
            this.n = n;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getA() {
            return a;
        }

        public void setA(int a) {
            this.a = a;
        }

        public int getB() {
            return b;
        }

        public void setB(int b) {
            this.b = b;
        }
    }

    /**
     * Gains and pitch handed to playBlastSound through a CCCallFuncND.
     */
    class soundData {
        float leftgain;
        float rightgain;
        float pitch;


        public soundData(float leftgain, float rightgain, float pitch) {
            this.leftgain = leftgain;
            this.rightgain = rightgain;
            this.pitch = pitch;

        }

        public float getLeftgain() {
            return leftgain;
        }

        public void setLeftgain(float leftgain) {
            this.leftgain = leftgain;
        }

        public float getRightgain() {
            return rightgain;
        }

        public void setRightgain(float rightgain) {
            this.rightgain = rightgain;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }
    }

    /**
     * Argument for CCCallFuncND callbacks: x and y hold the touch point, 0 for the end-of-stage
     * explosions, and p the tile.
     */
    class TileValue {
        public particals getP() {
            return p;
        }

        public void setP(particals p) {
            this.p = p;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        float x;
        float y;
        particals p;

        public TileValue(float x, float y, particals p) {
            this.x = x;
            this.y = y;
            this.p = p;
        }

    }

    /**
     * Pairs a layer (bycall) with an argument (passcall) for the two handlers that call methods
     * taking a string.
     */
    class CombinedObject {
        Object bycall;
        Object passcall;

        public CombinedObject(Object bycall, Object passcall) {
            this.bycall = bycall;
            this.passcall = passcall;
        }


    }

    /**
     * Timer task that sends mRunner to myHandler_updateLabel on each run and cancels timer after
     * TotalCount runs.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            countindex++;
            mRunner.obj = GameLayer.this;
            myHandler_updateLabel.sendMessage(mRunner);
            if (countindex == TotalCount) {
                timer.cancel();
            }
        }
    }

    class Do_updateLabel extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Draws fresh tiles for the layer carried in msg.obj.
     */
    class Do_onDraw extends Handler {
        @Override
        public void handleMessage(Message msg) {
            GameLayer sender = (GameLayer) msg.obj;
            sender.toDraw(false);
        }
    }

    class Do_goBackToMenu extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }

    class Do_movingTheScore extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Calls updateanimateScore on the layer carried in msg.obj.
     */
    class Do_updateanimateScore extends Handler {
        @Override
        public void handleMessage(Message msg) {

            GameLayer sender = (GameLayer) msg.obj;
            sender.updateanimateScore();
        }
    }

    class Do_updateScore extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }

    class Do_updateBonus extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Unpacks a CombinedObject and sets a tile from its "color,m,n" string.
     */
    class Do_setAnimationvalue extends Handler {
        @Override
        public void handleMessage(Message msg) {
            CombinedObject sender = (CombinedObject) msg.obj;
            ((GameLayer) sender.bycall).setAnimationvalue((String) sender.passcall);
        }
    }

    class Do_particleEffects extends Handler {
        @Override
        public void handleMessage(Message msg) {
            CombinedObject sender = (CombinedObject) msg.obj;
            ((GameLayer) sender.bycall).particleEffects((String) sender.passcall);
        }
    }

    class Do_rotateGameover extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }

    class Do_explodeRemainingBlock extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }

    class Do_releasingLabel extends Handler {
        @Override
        public void handleMessage(Message msg) {

            GameLayer sender = (GameLayer) msg.obj;
            sender.releasingLabel();
        }
    }

    // initializing the reward ads
    public void initReward() {
        final SimpleGame act = (SimpleGame) CCDirector.sharedDirector().getActivity();
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(act);
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        isVideoPlayComplete = false;
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("Load", "Add");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("Load", "Opened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e("Load", "Started");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // When the video was completed, isVideoPlayComplete is true and closing the ad
                // only logs.
                if (!isVideoPlayComplete) {
                    act._glSurfaceView.queueEvent(new Runnable() {
                        public void run() {
                            gameOverEnable();
                        }
                    });
                }
                Log.e("Load", "Closed");
            }

            @Override
            public void onRewarded(RewardItem rewordItem) {
                Log.e("Load", "Rewarded");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e("Load", "Left Application");

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.e("Load", "Failed");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e("Load", "Complete");
                isVideoPlayComplete = true;
                // Storing "0" makes rotateGameover skip the offer on later game overs until "1" is
                // stored again.
                AppUtilities.getInstance().saveGameChaceValue(act, "0");
                // skip to the next stage, on the engine's thread as ad callbacks come on the UI
                // thread
                act._glSurfaceView.queueEvent(new Runnable() {
                    public void run() {
                        // Same stage change as a cleared stage in restartORend, followed by hiding
                        // the bonus labels left from the end-of-stage display.
                        setinit();
                        onSizeChanged();
                        setMode(RUNNING);
                        showLevelChangeanimation(true);
                        level++;

                        lblBonus.setVisible(false);
                        lblBonus_amt_bouns.setVisible(false);
                        lblBonus_remaing.setVisible(false);
                        lblBonus_remaing_bouns.setVisible(false);
                    }
                });
            }
        });
    }

    // shows the interstitial ad once
    private void showInterAd() {
        if (!interAdDisplayed) {
            final SimpleGame act = (SimpleGame) CCDirector.sharedDirector().getActivity();
            final InterstitialAd mInterstitialAd = new InterstitialAd(act);
            mInterstitialAd.setAdUnitId(act.getResources().getString(R.string.admob_inter_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            interAdDisplayed = true;
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }
    }

    /**
     * Asks on the UI thread whether to watch a video for another chance. Yes shows the rewarded
     * video when one is loaded; otherwise, and on No, it shows the interstitial and queues
     * gameOverEnable on the GL thread.
     */
    public void gameOver() {
        final SimpleGame act = (SimpleGame) CCDirector.sharedDirector().getActivity();
        if (AppUtilities.getInstance().getGameChanceValue(act).equalsIgnoreCase("1")) {

            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!act.isFinishing()) {
                        new AlertDialog.Builder(act)
                                .setTitle("Game Over: Want Another Chance?")
                                .setMessage("Watch a video to skip to the next level?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (mRewardedVideoAd.isLoaded()) {
                                            showRewardView();
                                        } else {
                                            showInterAd();
                                            act._glSurfaceView.queueEvent(new Runnable() {
                                                public void run() {
                                                    gameOverEnable();
                                                }
                                            });
                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        showInterAd();
                                        act._glSurfaceView.queueEvent(new Runnable() {
                                            public void run() {
                                                gameOverEnable();
                                            }
                                        });
                                        dialog.dismiss();
                                    }
                                })

                                .show();
                    }
                }
            });
        }
    }

    /**
     * Shows the rewarded video only if it is loaded; the listener from initReward decides what
     * follows.
     */
    private void showRewardView() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * Replaces the sound menu with a button that shows the setting (soundflag true means off) and
     * calls goToSound when tapped.
     */
    public void addSound(boolean soundflag) {
        // The old menu is removed first so only one sound button is on screen.
        if (starmenu != null) {
            removeSound();
        }
        String image = soundflag ? "soundoff.png" : "soundon.png";
        soundbtn = CCMenuItemImage.item(image, image, this, "goToSound");
        setScaleObject(soundbtn, "MI");
        starmenu = CCMenu.menu(soundbtn);
        // Placed at the right end of the header row shared with the high score.
        starmenu.setPosition(getPositionObject(CGPoint.ccp(540, 1024 - (2 - heightMultipiler) * 60)));
        addChild(starmenu);
    }
}
