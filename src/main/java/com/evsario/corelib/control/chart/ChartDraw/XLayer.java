/*
 * Paints the horizontal date/time axis of a chart block onto a shared Canvas: a background strip
 * with a top border, tick marks, optional vertical lines through the block, and labels. DrawXLayer
 * paints the background, then dispatches on the block's packet period: daily, weekly, monthly and
 * yearly data go to drawDateLabels, tick data to drawTimeLabels, and every other period to
 * drawSectionTicks. Each routine walks the visible index range from BasicBlock, reads each
 * packet's datetime value, and decides where ticks, lines and text go. buildLabel keeps the last
 * year, month, day, hour and minute in fields, so its output depends on call order. It also reads
 * xWidth, which each routine refreshes first.
 */
package com.evsario.corelib.control.chart.ChartDraw;

import android.graphics.Canvas;

import com.evsario.corelib.control.chart.KernelCore.GlobalDefines;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.evsario.corelib.control.chart.KernelCore.GlobalRect;
import com.evsario.corelib.control.chart.KernelCore.Globalutils;
import com.evsario.corelib.control.chart.KernelCore.PacketMemory;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.stealien.const_;

/**
 * One instance draws for one BasicBlock and one Canvas at a time. Both may be replaced through
 * setters between draws, while the paint object is made once in the constructor.
 */
public class XLayer {
    /**
     * Section-kind codes passed to extractSectionValue and buildLabel. extractSectionValue gives a
     * time unit for 1, 2, 3, 4, 5, 7 and 9, and returns -1 for 0, 6 and 8.
     */
    private final int slotZero = 0;
    private final int slotOne = 1;
    private final int slotTwo = 2;
    private final int slotThree = 3;
    private final int slotFour = 4;
    private final int slotFive = 5;
    private final int slotSix = 6;
    private final int slotSeven = 7;
    private final int slotEight = 8;
    private final int slotNine = 9;

    private BasicBlock basicBlock;
    private Canvas canvas;

    /**
     * Fallback rectangle, set only through SetXBlockRegion. drawBackground and DrawXLayer copy it
     * into the target region when that region is empty.
     */
    private GlobalRect xBlockRegion;
    private DrawPaint paint;

    /**
     * When set, drawSectionTicks and drawDateLabels draw a vertical line through the block where
     * the date, month or year changes between labelled points.
     */
    private boolean cateShow;
    /**
     * When set, every point that gets a non-empty label also gets a full-height vertical line,
     * whatever cateShow says.
     */
    private boolean gridShow;

    /**
     * State left by the previous buildLabel call; the next call compares against it to decide
     * whether a unit changed. -1 means no value, and each call writes -1 back for every unit its
     * chosen case did not read.
     */
    private int lastYear;
    private int lastMonth;
    private int lastDay;
    private int lastHour;
    private int lastMinute;

    /**
     * Compared in the HOURMIN and HOURMINSEC cases of buildLabel. Nothing in this class assigns it
     * after the constructor, so it stays -1 there.
     */
    private int prevDate;
    /**
     * Number of date-change indexes reported by BasicBlock that fall inside the visible start..end
     * range. It is recounted at the start of drawTimeLabels and drawSectionTicks, and used to pick
     * label density and to suppress some labels.
     */
    private int dateChangeCount;

    /**
     * Result of basicBlock.CalcXWidth(0), refreshed at the start of each label routine. buildLabel
     * compares it with thresholds such as 0.4, 0.8, 1.0, 1.2 and 6 to decide how many labels to
     * emit.
     */
    private double xWidth;

    /**
     * Colour for the border, tick marks and vertical lines. Label text switches the paint to the
     * block's text colour before drawing.
     */
    private int lineColor;


    /**
     * primarySectType drives interior labels in drawDateLabels, and secondarySectType those in the
     * two time routines. First and last labels may override both inside buildLabel.
     */
    private GlobalEnums.$ENXLayerSectType primarySectType;
    private GlobalEnums.$ENXLayerSectType secondarySectType;


    /**
     * Leaves xBlockRegion unset, so SetXBlockRegion must supply the fallback before DrawXLayer is
     * ever given an empty rectangle.
     */
    public XLayer(BasicBlock basicBlock, Canvas memDibDC) {
        this.basicBlock = basicBlock;
        this.canvas = memDibDC;

        // Built from the context of the block passed here; SetBasicBlock later does not rebuild
        // it.
        paint = new DrawPaint(this.basicBlock.m_context);

        cateShow = true;
        gridShow = true;

        // -1 makes the first buildLabel call see every unit as changed.
        lastYear = -1;
        lastMonth = -1;
        lastDay = -1;
        lastHour = -1;
        lastMinute = -1;
        prevDate = -1;

        dateChangeCount = -1;

        // Placeholder until a label routine calls CalcXWidth.
        xWidth = Double.MAX_VALUE;

        lineColor = ResourceManager.getColor(64);

        primarySectType = GlobalEnums.$ENXLayerSectType.GE_XLAYER_SECT_YMD_AUTO;
        secondarySectType = GlobalEnums.$ENXLayerSectType.GE_XLAYER_SECT_DAY_HOURMIN;
    }

    /**
     * Labels the axis for tick data. It counts the date changes in view, picks a coarse section
     * kind from that count and xWidth, and picks a fine one from how many hours apart the first
     * and last visible packets are. The loop positions each remaining packet, but text is drawn
     * only at the start index and, right-aligned, at the end index.
     */
    private void drawTimeLabels(GlobalRect xBlockRegion) {
        int nStart = basicBlock.GetStartIndex();
        int nEnd = basicBlock.GetEndIndex();
        boolean cateShow = this.cateShow;
        boolean xLayerGridShow = this.gridShow;

        xWidth = basicBlock.CalcXWidth(0);

        // Moves the top of the caller's rectangle down by the small-mark size. The change persists
        // in the object passed to DrawXLayer.
        xBlockRegion.top += GlobalDefines.GD_XSCALE_SMARK_SIZE;

        basicBlock.GetBasicBlockRegion();

        int nCnt = basicBlock.GetDateChangeSize();

        dateChangeCount = 0;

        int nIdx;

        // Only indexes within start..end count. For example, change indexes 3, 40 and 90 with a
        // view of 30..80 give dateChangeCount 1.
        for (int i = 0; i < nCnt; i++) {
            nIdx = basicBlock.GetDateChangeIndex(i);
            if (nIdx >= nStart && nIdx <= nEnd) {
                dateChangeCount++;
            }
        }

        GlobalEnums.$ENPacketPeriodType ePeriod = basicBlock.GetPacketPeriodType();

        basicBlock.GetPacketFreqValues(ePeriod);

        int nSectKind;

        // More than two date changes with xWidth under 2 picks slotSeven (month); otherwise
        // slotFour (date*100+hour) is used.
        if (dateChangeCount > 2 && xWidth < 2) {
            nSectKind = slotSeven;
        } else {
            nSectKind = slotFour;
        }

        PacketMemory packetMemory = basicBlock.GetPacket();

        // 초기 시작,끝 시간 구해놓기
        double dFrom = packetMemory.GetValue(
                GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME,
                nStart
        );

        double dEnd = packetMemory.GetValue(
                GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME,
                nEnd
        );

        // Hour difference between the first and last visible packets, ignoring the date. Hours 9
        // and 10 give 1 and pick slotOne (hour*100+minute); hours 9 and 15 give 6 and pick slotTwo
        // (half-hour).
        int nDriftHour = Math.abs(Globalutils.GetHour(dFrom) - Globalutils.GetHour(dEnd));

        int nSectKindtmp;

        if (nDriftHour <= 1) {
            nSectKindtmp = slotOne;
        } else {
            nSectKindtmp = slotTwo;
        }

        int nFontClr = basicBlock.GetBlockTextColor();

        GlobalEnums.$ENXLayerSectType eTemp = secondarySectType;

        double dPrevValue = Double.MAX_VALUE;
        int nGap = 0;
        boolean bEndDrawn = false;

        for (int i = nStart; i <= nEnd; i++) {
            double dCurValue = packetMemory.GetValue(
                    GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME,
                    i
            );

            // Double.MAX_VALUE marks a packet without a datetime. It is skipped, and dPrevValue
            // keeps the previous real value.
            if (dCurValue == Double.MAX_VALUE) {
                continue;
            }

            boolean bFirst = false;

            if (i == nStart) {
                bFirst = true;
            }

            boolean bEnd = false;

            if (i == nEnd) {
                bEnd = true;
            }

            int nCurHour = extractSectionValue(dCurValue, nSectKindtmp);

            // A fine section value of 99 or 88 skips the packet before any position or drawing
            // work.
            if (nCurHour == 99 || nCurHour == 88) {
                continue;
            }
            extractSectionValue(dCurValue, nSectKind);

            /***********************************************************************
             * 위치 계산
             **********************************************************************/

            int nXpos;

            // CalcXPos takes an offset from nStart, so the start index maps to CalcXPos(0).
            if (bFirst == true) {
                // 첫항목인 경우는 rect의 left 공간만큼 밀어주기
                nXpos = xBlockRegion.left + basicBlock.CalcXPos(i - nStart);
            } else if (bEnd == true) { // 마지막의 경우는 우측 정렬
                nXpos = xBlockRegion.right - 2;
            } else {// 나머지의 위치는 기준 위치에서 계산
                nXpos = basicBlock.CalcXPos(i - nStart);
            }

            // 그리드 판별 (틱 차트에서는 그리드를 그리지 않는다)
            if (!cateShow && !xLayerGridShow || !cateShow || dPrevValue == Double.MAX_VALUE
                    || Globalutils.GetDate(dPrevValue / 1000000) == Globalutils.GetDate(dCurValue / 1000000)) {
            }

            // Text is built from hour and minute directly with a fixed format rather than through
            // buildLabel, so this routine leaves the last* fields untouched.
            String str = String.format(const_.S2(3492), Integer.valueOf(Globalutils.GetHour(dCurValue)),
                    Integer.valueOf(Globalutils.GetMinute(dCurValue)));

            if (!str.trim().equals("")) {
                if (dateChangeCount > 0 && nSectKindtmp == slotThree && str.indexOf(const_.S2(3493)) >= 0) {
                    nGap++;
                }

                // The first label nudges the region's left edge by one pixel; later labels move it
                // to their own x, so xBlockRegion.left tracks the most recent label.
                if (bFirst == true) { // 첫번째는 바로 출력 (밀어주기)
                    xBlockRegion.left++;
                } else {
                    xBlockRegion.left = nXpos;
                }

                // Once set the flag stays set; the end index is the loop's last iteration, so only
                // that iteration draws through it.
                if (bEnd == true) {
                    bEndDrawn = true;
                }

                // For the end label, left equals right-2, so the text starts at right-2 minus
                // GD_DEFAULT_YLAYER_WIDTH. With right 500 that is 498 minus the y-layer width.
                int nRealStartIdxPos;
                if (bFirst == true) {
                    nRealStartIdxPos = -1;
                } else {
                    nRealStartIdxPos = xBlockRegion.left - 1;
                }

                if (bFirst) {
                    paint.setColor(nFontClr);
                    // The baseline sits a quarter of the region height below its centre.
                    canvas.drawText(str, xBlockRegion.left, xBlockRegion.CenterPoint().y + xBlockRegion.Height() / 4,
                            paint);
                }

                if (bEndDrawn) {
                    paint.setColor(nFontClr);
                    canvas.drawText(str, nRealStartIdxPos - GlobalDefines.GD_DEFAULT_YLAYER_WIDTH + 1,
                            xBlockRegion.CenterPoint().y + xBlockRegion.Height() / 4, paint);
                }
            }

            // Updated for every packet that passed the filters, including ones whose text came out
            // blank.
            dPrevValue = dCurValue;
        }
    }

    /**
     * Labels the axis for periods other than tick and the date periods. It picks an upper section
     * kind (nHMSSectKind) and a lower one (nSectKind) from packet frequency, xWidth and the
     * date-change count. It then walks the view and emits a tick and label wherever either section
     * value changes. Labels that would start left of the previous label's right edge lose their
     * text, and a final right-aligned label is placed after the loop.
     */
    private void drawSectionTicks(GlobalRect xBlockRegion) {
        String str;

        int nStart = basicBlock.GetStartIndex();

        int nEnd = basicBlock.GetEndIndex();

        boolean cateShow = this.cateShow;
        boolean xLayerGridShow = this.gridShow;

        // BasicBlock 영역 셋
        GlobalRect blockRegion = basicBlock.GetBasicBlockRegion();

        // 1pixel 당 개수 구하기
        xWidth = basicBlock.CalcXWidth(0);

        // 시작위치 조정
        xBlockRegion.top += GlobalDefines.GD_XSCALE_SMARK_SIZE;

        // 날짜 변경 카운트
        int nDateChangedCnt = basicBlock.GetDateChangeSize();
        dateChangeCount = 0;

        int nIdx;

        for (int i = 0; i < nDateChangedCnt; i++) {
            nIdx = basicBlock.GetDateChangeIndex(i);

            // 출력 범위에 관계된것만...
            if (nIdx >= nStart && nIdx <= nEnd) {
                dateChangeCount++;
            }
        }

        GlobalEnums.$ENPacketPeriodType enPeriod = basicBlock.GetPacketPeriodType();

        double dFreq = basicBlock.GetPacketFreqValues(enPeriod);
        // 한개의 문자열이 겹치지 않고 들어갈 최소 너비를 구한다.
        String sFormat = const_.S2(3494);

        // Pixel width of a reference string at the current text size; DrawXLayer sets the size
        // before this routine runs.
        int nFormatWidth = (int) paint.measureText(sFormat.toCharArray(), 0, sFormat.length());

        // dInterVal is 60 divided by the frequency, and dSum is that many points in pixels. For
        // example, frequency 5 gives 12, and with xWidth 3 dSum is 36. If the reference width were
        // 40, then 36 < 42.4 and bSimplify becomes true, choosing coarser units.
        double dInterVal = 60.0 / dFreq;

        double dSum = xWidth * dInterVal;

        double dxSizeFormat = nFormatWidth;

        boolean bSimplify;

        if (dSum >= dxSizeFormat + 2.4) {
            bSimplify = false;
        } else {
            bSimplify = true;
        }

        PacketMemory packetMemory = basicBlock.GetPacket();

        packetMemory.GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, nStart);

        int nSectKind;
        int nHMSSectKind;

        // Decision table for minute data: larger intervals and wider spacing allow finer units.
        // Trace: dInterVal 12 takes the >= 10 branch; with bSimplify true and 5 date changes it
        // picks month as the upper unit and date as the lower (slotSeven/slotFive). Every other
        // period uses date above hour.
        if (enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MINUTE) {
            if (dInterVal >= 30) {
                if (bSimplify) {
                    if (dateChangeCount < 15) {
                        nHMSSectKind = slotFive;
                        nSectKind = slotFive;
                    } else if (dateChangeCount < 30) {
                        nHMSSectKind = slotSeven;
                        nSectKind = slotFive;
                    } else {
                        nHMSSectKind = slotNine;
                        nSectKind = slotSeven;
                    }
                } else {
                    if (xWidth >= 4) {
                        nHMSSectKind = slotFive;
                        nSectKind = slotTwo;
                    } else {
                        nHMSSectKind = slotFive;
                        nSectKind = slotThree;
                    }
                }
            } else if (dInterVal >= 10) {
                if (bSimplify) {
                    if (dateChangeCount < 30) {
                        nHMSSectKind = slotSeven;
                        nSectKind = slotFive;
                    } else {
                        nHMSSectKind = slotNine;
                        nSectKind = slotSeven;
                    }
                } else {
                    if (xWidth >= 8) {
                        nHMSSectKind = slotFive;
                        nSectKind = slotTwo;
                    } else {
                        nHMSSectKind = slotFive;
                        nSectKind = slotThree;
                    }
                }
            } else if (dInterVal >= 1) {
                if (bSimplify) {
                    if (xWidth >= 2 && dFreq <= 60) {
                        nHMSSectKind = slotSeven;
                        nSectKind = slotFive;
                    } else {
                        nHMSSectKind = slotNine;
                        nSectKind = slotSeven;
                    }
                } else {
                    if (dFreq >= 30) {
                        nHMSSectKind = slotFive;
                        nSectKind = slotFive;
                    } else {
                        nHMSSectKind = slotFive;
                        nSectKind = slotThree;
                    }
                }
            } else if (dInterVal >= 0.5) {
                if (xWidth >= 8 && dFreq > 60) {
                    nHMSSectKind = slotSeven;
                    nSectKind = slotFive;
                } else {
                    nHMSSectKind = slotNine;
                    nSectKind = slotSeven;
                }
            } else {
                if (xWidth >= 30 && dFreq > 120) {
                    nHMSSectKind = slotSeven;
                    nSectKind = slotFive;
                } else {
                    nHMSSectKind = slotNine;
                    nSectKind = slotSeven;
                }
            }
        } else {
            nHMSSectKind = slotFive;
            nSectKind = slotThree;
        }

        // 폰트 색깔
        int nFontColor = basicBlock.GetBlockTextColor();

        int nStringLength;

        GlobalEnums.$ENXLayerSectType eTemp = secondarySectType;

        double dPrevValue = Double.MAX_VALUE;
        double dCurValue;

        // nTemp and nPrevTemp hold the last emitted upper and lower section values. They start at
        // -1 so the first packet reads as a change, though the start index is forced anyway.
        int nTemp = -1;
        int nPrevTemp = -1;

        // These are assigned only when dateChangeCount is 10 or less, a count fixed for the whole
        // pass. Above that count they stay -1, and the separator test then depends on the month
        // alone.
        int nPrevDate = -1;
        int nCurDate = -1;

        // Right edge of the last drawn text. -1 lets the first label draw at any x of 0 or more.
        int nLastRight = -1;

        int nGap = 0;

        // 좌표수만큼 루프

        for (int i = nStart; i <= nEnd; i++) {
            dCurValue = packetMemory.GetValue(
                    GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME,
                    i);

            boolean bFirst = false;

            if (i == nStart) {
                bFirst = true;
            }

            if (dCurValue != Double.MAX_VALUE) {
                // The lower unit uses the full value; the upper unit uses the value divided by
                // 1,000,000.
                int nOldValue = extractSectionValue(dCurValue, nSectKind);
                double dCurDay = dCurValue / 1000000;
                int nSecOldValue = extractSectionValue(dCurDay, nHMSSectKind);

                // A tick is emitted only at the start index, or when either section value differs
                // from the last emitted one.
                if (i == nStart || nTemp != nSecOldValue || nPrevTemp != nOldValue) {
                    // 위치
                    int nXpos;

                    if (bFirst == true) {
                        nXpos = xBlockRegion.left + basicBlock.CalcXPos(i - nStart);
                    } else {
                        nXpos = basicBlock.CalcXPos(i - nStart);
                    }

                    // 그리드 표시 여부 결정
                    boolean bDrawGrid = false;

                    if (cateShow || xLayerGridShow) {
                        if (cateShow && dPrevValue != Double.MAX_VALUE) {
                            // The month-over-year setup draws a separator only on a year change.
                            // Other setups draw one on a change of date or month.
                            if (nSectKind == slotSeven && nHMSSectKind == slotNine) {
                                // 년이 바뀔때만 구분선 긋기
                                if (Globalutils.GetYear(dPrevValue) == Globalutils.GetYear(dCurValue)) {
                                    bDrawGrid = false;
                                } else {
                                    bDrawGrid = true;
                                }
                            } else {
                                if (dateChangeCount <= 10) {
                                    nPrevDate = Globalutils.GetDate(dPrevValue / 1000000);
                                    nCurDate = Globalutils.GetDate(dCurDay);
                                }

                                int nResultMon = Globalutils.GetMonth(dPrevValue);

                                int nResultMon2 = Globalutils.GetMonth(dCurValue);

                                // Previous and current points on the same date and month give no
                                // separator. A month change alone gives one, even when the dates
                                // were not refreshed.
                                if (nPrevDate == nCurDate && nResultMon == nResultMon2) {
                                    bDrawGrid = false;
                                } else {
                                    bDrawGrid = true;
                                }
                            }
                        }

                        // 그리드 표시 판별
                        if (xLayerGridShow && !bDrawGrid) {
                            bDrawGrid = true;
                        }
                    }

                    // 시간 부분이 999900 인 경우에는 스킵
                    if (dCurValue - ((int) dCurValue / 1000000) * 1000000 == 999900) {
                        // The subtraction keeps what remains of the integer part after whole
                        // millions. This skip happens after the separator decision but before
                        // dPrevValue, nTemp and nPrevTemp are updated, so the next packet compares
                        // against the last emitted one.
                        continue;
                    }

                    // 상위 구분값이 바뀐 경우 상위 단위로 문자열을 만든다.
                    int nLabelSectKind;
                    // nTemp still holds the previous upper value here. It is overwritten just
                    // below, so this comparison must come first.
                    if (nTemp != nSecOldValue) {
                        nLabelSectKind = nHMSSectKind;
                    } else {
                        nLabelSectKind = nSectKind;
                    }

                    dPrevValue = dCurValue;
                    nTemp = nSecOldValue;

                    // Passes bEnd false even for the end index; the end label is produced after
                    // the loop.
                    str = buildLabel(dCurValue, enPeriod, eTemp, nLabelSectKind, bFirst, false);

                    if (!str.equals("")) {
                        /***********************************************************************
                         * 그리기
                         **********************************************************************/
                        paint.setColor(lineColor);

                        nStringLength = (int) paint.measureText(str.toCharArray(), 0, str.length());

                        if (bDrawGrid == true) {
                            // Vertical line from below the chart title to the bottom of the block.
                            canvas.drawLine(nXpos, blockRegion.top + GlobalDefines.GD_CHART_TITLE_HEIGHT, nXpos,
                                    blockRegion.bottom, paint);
                        }

                        // 왼쪽 라인 좌표와 같다면 1을 더해준다.

                        if (nXpos <= xBlockRegion.left) {
                            // A mark at or left of the region's left edge is shifted one pixel
                            // right.
                            canvas.drawLine(nXpos + 1, xBlockRegion.top + 1, nXpos + 1, xBlockRegion.top + 1 +
                                            GlobalDefines.GD_XSCALE_LMARK_SIZE,
                                    paint);

                        } else {
                            canvas.drawLine(nXpos, xBlockRegion.top + 1, nXpos, xBlockRegion.top + 1 +
                                    GlobalDefines.GD_XSCALE_LMARK_SIZE, paint);
                        }

                        // 날짜 변경 경계선에 걸린 문자열은 그리지 않고 스킵하기
                        boolean bLineBreak;

                        // With an hour lower unit, value 15 and at least one date change, the
                        // first dateChangeCount+1 such labels are suppressed, since nGap starts at
                        // 0. For example, with 2 date changes the occurrences at nGap 0, 1 and 2
                        // are skipped and the fourth is drawn.
                        if (dateChangeCount > 0 && nSectKind == slotThree && nOldValue == 15) {
                            if (nGap <= dateChangeCount) {
                                bLineBreak = true;
                            } else {
                                bLineBreak = false;
                            }
                            nGap++;
                        } else {
                            bLineBreak = false;
                        }

                        // 이전 문자열과 겹치지 않는 경우에만 출력
                        if (nXpos >= nLastRight + 1 && !bLineBreak) {
                            if (bFirst == true) { // 첫번째는 바로 출력 (밀어주기)
                                xBlockRegion.left++;
                            } else {
                                xBlockRegion.left = nXpos;
                            }

                            paint.setColor(nFontColor);
                            canvas.drawText(str, xBlockRegion.left, xBlockRegion.CenterPoint().y + 1, paint);

                            if (bFirst == true) {
                                // For the first label the stored right edge is only the text
                                // width, not left plus width.
                                nLastRight = nStringLength;
                            } else {
                                nLastRight = xBlockRegion.left + nStringLength;
                            }
                        }
                    }

                    // Updated whenever the packet passed the 999900 test, even if its label was
                    // empty or overlapped.
                    nPrevTemp = nOldValue;
                }
            }
        }

        // Final label: the end index's value, or an earlier one when that value's hour reads 88.
        dCurValue = packetMemory.GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, nEnd);
        if (dCurValue == Double.MAX_VALUE) {
            return;
        }

        int nCurHour = Globalutils.GetHour(dCurValue);

        // 마지막 값의 시간이 88 인 경우 최대 5개까지 앞쪽 값을 찾는다.
        if (nCurHour == 88) {
            // Reads at most indexes nEnd-1 through nEnd-5 and stops before index 0. For example,
            // nEnd 3 reads 2 and 1, then stops. If every read still gives 88, the last value read
            // is used.
            int nCrcIdx = 1;
            while (nCurHour == 88) {
                dCurValue = packetMemory.GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, nEnd - nCrcIdx);
                nCurHour = Globalutils.GetHour(dCurValue);

                nCrcIdx++;

                if (nEnd - nCrcIdx <= 0 || nCrcIdx > 5) {
                    break;
                }
            }
        }

        // With bEnd true and bFirst false, buildLabel switches to the HOURMIN case for these
        // periods. It compares against the state left by the loop's last call.
        str = buildLabel(dCurValue, enPeriod, eTemp, nSectKind, false, true);

        int nLastWidth = (int) paint.measureText(str.toCharArray(), 0, str.length());

        // Right-aligned with a 3-pixel margin, and drawn only if it clears the last text. Right
        // 600 and width 40 give x 557, drawn when nLastRight is 556 or less. The y passed is the
        // region top.
        int nDrawOrX = xBlockRegion.right - (nLastWidth + 3);
        if (nDrawOrX > nLastRight) {
            xBlockRegion.left = nDrawOrX;

            canvas.drawText(str, xBlockRegion.left, xBlockRegion.top, paint);
        }
    }



    /**
     * Labels the axis for daily, weekly, monthly and yearly data. It chooses the label unit from
     * the period and xWidth, and skips leading packets whose month is 0. Apart from the first
     * point, it labels only a point whose year differs from the last processed one, or for yearly
     * data one at least six years later. Lines, ticks and the overlap check work as in
     * drawSectionTicks.
     */
    private void drawDateLabels(GlobalRect xBlockRegion) {
        String str;

        // 초기 계산 포지션 구하기
        int nStart = basicBlock.GetStartIndex();

        int nEnd = basicBlock.GetEndIndex();

        boolean cateShow = this.cateShow;
        boolean xLayerGridShow = this.gridShow;

        // 1pixel 당 개수 구하기
        xWidth = basicBlock.CalcXWidth(0);

        // 단위 (일,주,월,년,분,초)
        GlobalEnums.$ENPacketPeriodType enPeriod = basicBlock.GetPacketPeriodType();

        // 년 단위에서는 구분선을 표시하지 않는다.
        if (enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY) {
            // Changes only the local copy; the cateShow field keeps its value.
            cateShow = false;
        }

        xBlockRegion.top += GlobalDefines.GD_XSCALE_SMARK_SIZE;

        GlobalRect blockRegion = basicBlock.GetBasicBlockRegion();

        // 데이터 기반 노드
        PacketMemory packetMemory = basicBlock.GetPacket();

        // 시작 데이터 셋
        double dStartValue = packetMemory.GetValue(
                GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, nStart
        );

        // 폰트 색깔
        int nFontColor = basicBlock.GetBlockTextColor();

        boolean bDrawLine = false;

        // 1pixel 당 개수가 1 미만이면 구분선을 출력하지 않는다.
        if (xWidth < 1) {
            // Below xWidth 1, separators are off, and labels use the year unit with same-year
            // skipping.
            cateShow = false;
            bDrawLine = true;
        }

        // nEndCustom starts as the start packet's year. nFontSectKind is slotNine (year) for
        // monthly, yearly or dense views, and slotSeven (month) otherwise.
        int nFontSectKind;
        int nEndCustom;

        // primary 첫값 저장
        if (enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY || enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY || bDrawLine == true) {
            Globalutils.GetYear(dStartValue);
            nEndCustom = Globalutils.GetYear(dStartValue);
            nFontSectKind = slotNine;
        } else {
            if (enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY || enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY) {
                Globalutils.GetDate(dStartValue);
                nEndCustom = Globalutils.GetYear(dStartValue);
            } else {
                nEndCustom = -1;
            }
            nFontSectKind = slotSeven;
        }

        // 앞부분의 월이 0 으로 나오는 경우, 월이 있는 첫 인덱스를 찾는다.
        int nTemp = 0;
        double dCheckValue = dStartValue;

        // The first check is on the start packet; later checks read absolute indexes 1, 2 and so
        // on, not offsets from nStart.
        while (Globalutils.GetMonth(dCheckValue) == 0) {
            nTemp++;
            dCheckValue = packetMemory.GetValue(
                    GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME,
                    nTemp
            );
        }

        GlobalEnums.$ENXLayerSectType eTemp = this.primarySectType;

        double dPrevValue = Double.MAX_VALUE;
        int nFinalX = -1;
        boolean bLastWritten = false;
        int nStringLength = -1;
        int nYear = -1;
        boolean bLast = false;
        int nDrawX;

        for (int i = nStart; i <= nEnd; i++) {
            double dCurValue = packetMemory.GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, i);

            boolean bFirst = false;

            // 월이 0인 앞부분은 건너뛴다.
            if (nTemp != 0) {
                // Indexes below nTemp are skipped, and nTemp itself is treated as the first point.
                // It therefore gets the left-edge offset and the first-label section type.
                if (nTemp > i) {
                    continue;
                }

                if (nTemp == i) {
                    bFirst = true;
                }
            }

            if (dCurValue == Double.MAX_VALUE) {
                continue;
            }

            if (i == nStart) {
                bFirst = true;
            }

            // Never cleared; only the last iteration sets it.
            if (i == nEnd) {
                bLast = true;
            }

            if (enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY || enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY || bDrawLine == true) {
                Globalutils.GetYear(dCurValue);
                nYear = Globalutils.GetYear(dCurValue);
            } else if (enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY || enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY) {
                Globalutils.GetDate(dCurValue);
                nYear = Globalutils.GetYear(dCurValue);
            }

            // 같은 년도는 한번만 표시한다. (년 단위는 6년 간격)
            if (i != nStart) {
                // Daily, weekly and monthly rows, and any row while bDrawLine is set, are skipped
                // as long as their year equals the last processed year.
                if ((enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY
                        || enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY
                        || enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY) && nEndCustom == nYear
                        || bDrawLine && nEndCustom == nYear) {
                    continue;
                }

                // nEndCustom is the year of the last processed packet, so yearly labels land at
                // least six years apart. After year Y, years Y+1 to Y+5 are skipped and Y+6 is
                // labelled.
                if (enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY && nYear - nEndCustom < 6) {
                    continue;
                }
            }

            /***********************************************************************
             * 위치 계산
             **********************************************************************/

            if (bFirst == true) {
                nDrawX = xBlockRegion.left + basicBlock.CalcXPos(i - nStart);
            } else if (bLast == true) { // 마지막의 경우는 우측 정렬
                // Uses the width of the previously measured label, because the current one is not
                // measured yet. Right 600 with a previous width of 40 gives 557; with no previous
                // label (-1) it gives right-2.
                nDrawX = xBlockRegion.right - (nStringLength + 3);
            } else {// 나머지의 위치는 기준 위치에서 계산
                nDrawX = basicBlock.CalcXPos(i - nStart);
            }

            boolean bDrawGrid;

            // dPrevValue is the last processed packet, not the last drawn one.
            if (!cateShow && !xLayerGridShow) {
                bDrawGrid = false;
            } else {
                // 구분선 표시 판별: 년이 바뀔때만
                if (cateShow && dPrevValue != Double.MAX_VALUE
                        && Globalutils.GetYear(dPrevValue) != Globalutils.GetYear(dCurValue)) {
                    bDrawGrid = true;
                } else {
                    bDrawGrid = false;
                }
                // 그리드 표시 판별
                if (xLayerGridShow && !bDrawGrid) {
                    bDrawGrid = true;
                }
            }

            // 문자열
            str = buildLabel(dCurValue, enPeriod, eTemp, nFontSectKind, bFirst, bLast);

            // Interior points use primarySectType, while first and last points get the full date
            // (daily/weekly) or the year (monthly/yearly). Empty text means no tick, line or label
            // at this point.
            if (!str.equals("")) {
                /***********************************************************************
                 * 그리기
                 **********************************************************************/

                nStringLength = (int) paint.measureText(str.toCharArray(), 0, str.length());

                paint.setColor(lineColor);

                if (bDrawGrid == true) {
                    canvas.drawLine(nDrawX, blockRegion.top + GlobalDefines.GD_CHART_TITLE_HEIGHT, nDrawX,
                            blockRegion.bottom, paint);
                }

                // 왼쪽 라인 좌표와 같다면 1을 더해준다.

                if (nDrawX <= xBlockRegion.left) {
                    canvas.drawLine(nDrawX + 1, xBlockRegion.top + 1, nDrawX + 1, xBlockRegion.top + 1
                                    + GlobalDefines.GD_XSCALE_LMARK_SIZE,
                            paint);
                } else {
                    canvas.drawLine(nDrawX, xBlockRegion.top + 1, nDrawX, xBlockRegion.top + 1
                            + GlobalDefines.GD_XSCALE_LMARK_SIZE,
                            paint);
                }

                // 이전 문자열과 겹치지 않는 경우에만 출력
                if (nDrawX >= nFinalX + 1) {
                    // Reached only when the text clears the previous label. Skipped labels still
                    // got their tick and line above, and nFinalX keeps pointing at the last drawn
                    // text.
                    xBlockRegion.left = nDrawX;

                    if (bLast == true) {
                        bLastWritten = true;
                    }

                    paint.setColor(nFontColor);
                    canvas.drawText(str, xBlockRegion.left, xBlockRegion.CenterPoint().y + 1, paint);

                    nFinalX = xBlockRegion.left + nStringLength;
                }
            }

            // Updated only for packets that were not skipped, so year comparisons are against the
            // last processed packet.
            nEndCustom = nYear;
            dPrevValue = dCurValue;
        }

        // If the end label never got drawn, this branch only moves xBlockRegion.left to the
        // right-aligned spot, and only when that spot clears the last text; no text is drawn here.
        if (bLastWritten == false) {
            if (packetMemory.GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, nEnd)
                    == Double.MAX_VALUE) {
                return;
            }

            nDrawX = xBlockRegion.right - (nStringLength + 3);

            if (nDrawX > nFinalX) {
                xBlockRegion.left = nDrawX;
            }
        }
    }

    /**
     * Fills the region with the block background and draws its top border in lineColor. An empty
     * region is first filled from the fallback rectangle, which also changes the caller's object.
     */
    private void drawBackground(GlobalRect xBlockRegion) {
        if (xBlockRegion.IsRectEmpty()) {
            xBlockRegion.CopyRect(this.xBlockRegion);
        }

        paint.setColor(basicBlock.GetBlockBGColor());
        canvas.drawRect(xBlockRegion.left, xBlockRegion.top, xBlockRegion.right, xBlockRegion.bottom, paint);

        paint.setColor(lineColor);
        canvas.drawLine(xBlockRegion.left, xBlockRegion.top, xBlockRegion.right, xBlockRegion.top, paint);
    }

    /**
     * Returns the label text for one datetime, or an empty string when the chosen unit has not
     * changed since the previous call. It first picks a section type: eCurrentType for interior
     * points, or a fixed type for first and last points, chosen by period and market category. It
     * then formats date fields for date periods or time fields otherwise, and records the units it
     * read into the last* fields.
     */
    private String buildLabel(
            double dCurValue,
            GlobalEnums.$ENPacketPeriodType nPeriodType,
            GlobalEnums.$ENXLayerSectType eCurrentType,
            int nSectKind,
            boolean bFirst,
            boolean bEnd
    ) {
        String str = "";

        // 다음 문자열 비교에 쓰일 값 (-1 은 비교하지 않음)
        int nY = -1;
        int nM = -1;
        int nD = -1;
        int nH = -1;
        int nIMin = -1;

        // Returns before the last* fields are touched, so a missing value doesn't reset the
        // comparison state.
        if (dCurValue == Double.MAX_VALUE) {
            return "";
        }

        /***********************************************************************
         * 경계선 문자열 예외처리
         **********************************************************************/
        GlobalEnums.$ENXLayerSectType eTemp;

        // For example, the first point of a tick chart outside GE_MARKET_CATE_ELW gets DAYHOUR,
        // and the last point of a minute chart gets HOURMIN.
        if (!bFirst && !bEnd) {
            eTemp = eCurrentType;
        } else if (nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY || nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY) {
            eTemp = GlobalEnums.$ENXLayerSectType.GE_XLAYER_SECT_ALL;
        } else if (nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY || nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY) {
            eTemp = GlobalEnums.$ENXLayerSectType.GE_XLAYER_SECT_YEAR;
        } else if (bFirst) {
            if (nPeriodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK) {
                eTemp = GlobalEnums.$ENXLayerSectType.GE_XLAYER_SECT_MONTH_DAY;
            } else if (basicBlock.GetMarketCategory() != GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_ELW) {
                eTemp = GlobalEnums.$ENXLayerSectType.GE_XLAYER_SECT_DAYHOUR;
            } else {
                eTemp = GlobalEnums.$ENXLayerSectType.GE_XLAYER_SECT_HOURMIN;
            }
        } else {
            eTemp = GlobalEnums.$ENXLayerSectType.GE_XLAYER_SECT_HOURMIN;
        }

        // 1. 일,주,월,년
        if (nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY || nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY || nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY || nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY) {
            switch (eTemp) {
                case GE_XLAYER_SECT_YMD_AUTO: // 년,월...
                    nY = Globalutils.GetYear(dCurValue);

                    // A year change gives a year label. Within the same year, a month label
                    // appears only when the point is not first, xWidth is at least 1.2 and the
                    // month changed.
                    if (lastYear == nY && !bFirst && !(xWidth < 1.2)) {
                        nM = Globalutils.GetMonth(dCurValue);

                        if (lastMonth != nM) {
                            str = String.format(const_.S2(3530), nM);
                        }
                    } else if (lastYear != nY) {
                        str = String.format(const_.S2(3531), nY);
                    }
                    break;

                case GE_XLAYER_SECT_YEAR_MONTHDAY: //년_월일
                    nY = Globalutils.GetYear(dCurValue);

                    if (lastYear == nY && !bFirst) {
                        nM = Globalutils.GetMonth(dCurValue);

                        if (lastMonth != nM) {
                            nD = Globalutils.GetDate(dCurValue);
                            str = String.format(const_.S2(3528), nM, nD);
                        }
                    } else {
                        str = String.format(const_.S2(3529), nY);
                    }
                    break;

                case GE_XLAYER_SECT_YEAR_MONTH: //년_월
                    nY = Globalutils.GetYear(dCurValue);

                    if (lastYear == nY && !bFirst) {
                        nM = Globalutils.GetMonth(dCurValue);

                        if (lastMonth != nM) {
                            str = String.format(const_.S2(3526), nM);
                        }
                    } else {
                        str = String.format(const_.S2(3527), nY);
                    }
                    break;

                case GE_XLAYER_SECT_YEAR: //년
                    nY = Globalutils.GetYear(dCurValue);

                    if (!(lastYear == nY && !bFirst)) {
                        str = String.format(const_.S2(3525), nY);
                    }
                    break;

                case GE_XLAYER_SECT_YEARMONTH: //년월
                    nM = Globalutils.GetMonth(dCurValue);

                    if (!(lastMonth == nM && !bFirst)) {
                        nY = Globalutils.GetYear(dCurValue);
                        str = String.format(const_.S2(3524), nY, nM);
                    }
                    break;

                case GE_XLAYER_SECT_MONTH: //월
                    nM = Globalutils.GetMonth(dCurValue);

                    if (!(lastMonth == nM && !bFirst)) {
                        str = String.format(const_.S2(3523), nM);
                    }
                    break;

                case GE_XLAYER_SECT_MONTHDAY: //월_일
                    nM = Globalutils.GetMonth(dCurValue);

                    if (!(lastMonth == nM && !bFirst)) {
                        nD = Globalutils.GetDate(dCurValue);
                        str = String.format(const_.S2(3522), nM, nD);
                    }
                    break;

                case GE_XLAYER_SECT_ALL: //년_월_일
                    nY = Globalutils.GetYear(dCurValue);

                    nM = Globalutils.GetMonth(dCurValue);

                    if (!(lastYear == nY && lastMonth == nM && !bFirst && !bEnd)) {
                        nD = Globalutils.GetDate(dCurValue);
                        // A zero month and day yield an empty label, yet the year and month are
                        // still recorded.
                        if (nM == 0 && nD == 0) { // 빈값으로 올때가 있음
                            str = "";
                        } else {
                            str = String.format(const_.S2(3521), nY, nM, nD);
                        }
                    }
                    break;

                default:
                    break;
            }
        } else {
            // 2. 틱, 분, 초
            switch (eTemp) {
                case GE_XLAYER_SECT_ALL:
                    // Values above 1E07 get a full date-time label when year, month, day or hour
                    // changed, or at either end; minute periods omit the seconds argument. The
                    // break inside the if keeps these values out of the hour-based path below.
                    if (dCurValue > 1E07) {
                        nY = Globalutils.GetYear(dCurValue);
                        nM = Globalutils.GetMonth(dCurValue);
                        nD = Globalutils.GetDate(dCurValue);
                        nH = Globalutils.GetHour(dCurValue);
                        nIMin = Globalutils.GetMinute(dCurValue);
                        int nSec = Globalutils.GetSecond(dCurValue);

                        if (lastYear != nY || lastMonth != nM || lastDay != nD || lastHour != nH || bFirst || bEnd) {
                            if (nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MINUTE) {
                                str = String.format(const_.S2(3516), nY, nM, nD, nH, nIMin);
                            } else {
                                str = String.format(const_.S2(3517), nY, nM, nD, nH, nIMin, nSec);
                            }
                        }
                        break;
                    }

                    // For smaller values, a new hour or the first point gives a label from hour,
                    // minute and second. Within the same hour, with xWidth over 0.4 and a new
                    // minute, minutes 10 to 50 on a ten are labelled when xWidth exceeds 0.8;
                    // otherwise only minute 30 is.
                    nH = Globalutils.GetHour(dCurValue);

                    if (lastHour == nH && !bFirst) {
                        if (xWidth > 0.4) {
                            nIMin = Globalutils.GetMinute(dCurValue);

                            if (lastMinute != nIMin) {
                                int nSec = Globalutils.GetSecond(dCurValue);

                                if (xWidth > 0.8 && (nIMin == 10 || nIMin == 20 || nIMin == 30
                                        || nIMin == 40 || nIMin == 50)) {
                                    str = String.format(const_.S2(3518), nH, nIMin, nSec);
                                } else if (nIMin == 30) {
                                    str = String.format(const_.S2(3519), nH, nIMin, nSec);
                                }
                            }
                        }
                    } else {
                        nIMin = Globalutils.GetMinute(dCurValue);
                        int nSec = Globalutils.GetSecond(dCurValue);
                        str = String.format(const_.S2(3520), nH, nIMin, nSec);
                    }
                    break;

                case GE_XLAYER_SECT_HMS_AUTO:
                case GE_XLAYER_SECT_DAY_HOURMIN:

                    nM = Globalutils.GetMonth(dCurValue);

                    nD = Globalutils.GetDate(dCurValue / 1000000);

                    nH = Globalutils.GetHour(dCurValue);

                    // A day of 32 rolls to day 1 of the next month. The slotSeven branch reads the
                    // month again from the value, so there only the day stays rolled.
                    if (nD == 32) {
                        nM += 1;
                        nD = 1;
                    }

                    // Section kind picks the unit: slotSeven gives the month on change, slotFive
                    // the month and day on a month change and otherwise the day, slotNine the year
                    // on change. Otherwise, a new hour with slotThree or slotFour gives an hour
                    // label. In the remaining cases slotOne labels each new hour and minute,
                    // slotTwo only those on :00 or :30, and other kinds give nothing.
                    if (nSectKind == slotSeven) {
                        nM = Globalutils.GetMonth(dCurValue);

                        if (lastMonth != nM) {
                            str = String.format(const_.S2(3509), nM, nD);
                        }
                    } else if (nSectKind == slotFive) {
                        if (lastMonth != nM) {
                            str = String.format(const_.S2(3510), nM, nD);
                        } else {
                            str = String.format(const_.S2(3511), nD);
                        }
                    } else if (nSectKind == slotNine) {
                        nY = Globalutils.GetYear(dCurValue);

                        if (lastYear != nY) {
                            str = String.format(const_.S2(3512), nY);
                        }
                    } else if (lastHour == nH || !(nSectKind == slotThree || nSectKind == slotFour)) {
                        if (nSectKind == slotOne) {
                            nIMin = Globalutils.GetMinute(dCurValue);

                            if (lastMinute != nIMin || lastHour != nH) {
                                str = String.format(const_.S2(3514), nH, nIMin);
                            }
                        } else if (nSectKind == slotTwo) {
                            nIMin = Globalutils.GetMinute(dCurValue);

                            if ((lastMinute != nIMin || lastHour != nH) && nIMin % 30 == 0) {
                                str = String.format(const_.S2(3515), nH, nIMin);
                            }
                        }
                    } else {
                        str = String.format(const_.S2(3513), nH);
                    }
                    break;

                case GE_XLAYER_SECT_MONTH_DAY: // 월,일

                    nM = Globalutils.GetMonth(dCurValue);

                    nD = Globalutils.GetDate(dCurValue);

                    // The first point shows month and day; after that comes a month label on a
                    // month change, or a day label on a day change.
                    if (bFirst) {
                        str = String.format(const_.S2(3506), nM, nD);
                    } else if (lastMonth != nM) {
                        str = String.format(const_.S2(3507), nM);
                    } else if (lastDay != nD) {
                        str = String.format(const_.S2(3508), nD);
                    }
                    break;

                case GE_XLAYER_SECT_DAY:

                    nD = Globalutils.GetDate(dCurValue / 1000000);

                    if (!(lastDay == nD && !bFirst)) {
                        str = String.format(const_.S2(3505), nD);
                    }
                    break;

                case GE_XLAYER_SECT_DAY_HOUR:

                    nD = Globalutils.GetDate(dCurValue / 1000000);

                    if (lastDay == nD && !bFirst) {
                        nH = Globalutils.GetHour(dCurValue);

                        if (lastHour != nH) {
                            str = String.format(const_.S2(3503), nH);
                        }
                    } else {
                        str = String.format(const_.S2(3504), nD);
                    }
                    break;

                case GE_XLAYER_SECT_DAYHOUR:
                    nH = Globalutils.GetHour(dCurValue);

                    // A new hour gets a label except hour 15 on the last point, and the first
                    // point always gets one; HOUR and HOURMIN use the same rule.
                    if (lastHour != nH && (nH != 15 || !bEnd) || bFirst) {
                        nIMin = Globalutils.GetMinute(dCurValue);
                        str = String.format(const_.S2(3502), nH, nIMin);
                    }
                    break;

                case GE_XLAYER_SECT_HOUR:

                    nH = Globalutils.GetHour(dCurValue);

                    if (lastHour != nH && (nH != 15 || !bEnd) || bFirst) {
                        str = String.format(const_.S2(3501), nH);
                    }
                    break;

                case GE_XLAYER_SECT_HOURMIN:

                    nH = Globalutils.GetHour(dCurValue);

                    if (lastHour != nH && (nH != 15 || !bEnd) || bFirst) {
                        nIMin = Globalutils.GetMinute(dCurValue);

                        str = String.format(const_.S2(3498), nH, nIMin);
                    } else if (xWidth >= 1.0
                            && ((int) (dCurValue / 1000000) >= prevDate || lastHour == nH || nH != 15)) {
                        // Reached within the same hour, or for the excepted hour 15 at the end,
                        // and only with xWidth at least 1; only new minutes on a ten qualify. The
                        // denser format is used for non-tick data at xWidth 6 or more, or tick
                        // data under 6; otherwise only :00 and :30 are labelled, and only while
                        // xWidth is under 6.
                        nIMin = Globalutils.GetMinute(dCurValue);

                        // 10분 단위로만 표시
                        if ((nIMin == 0 || nIMin % 10 == 0) && lastMinute != nIMin) {
                            if (xWidth >= 6 && nPeriodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK
                                    || xWidth < 6 && nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK) {
                                str = String.format(const_.S2(3499), nH, nIMin);
                            } else if (nIMin % 30 == 0 && xWidth < 6) {
                                str = String.format(const_.S2(3500), nH, nIMin);
                            }
                        }
                    }
                    break;

                case GE_XLAYER_SECT_HOURMINSEC: //시/분/초
                    // Same rules as HOURMIN with seconds added, except that the last point always
                    // gets a label.
                    nH = Globalutils.GetHour(dCurValue);

                    if (lastHour != nH && (nH != 15 || !bEnd) || bFirst || bEnd) {
                        nIMin = Globalutils.GetMinute(dCurValue);
                        int nSec = Globalutils.GetSecond(dCurValue);

                        str = String.format(const_.S2(3497), nH, nIMin, nSec);
                    } else if (xWidth >= 1.0
                            && ((int) (dCurValue / 1000000) >= prevDate || lastHour == nH || nH != 15)) {
                        nIMin = Globalutils.GetMinute(dCurValue);

                        // 10분 단위로만 표시
                        if ((nIMin == 0 || nIMin % 10 == 0) && lastMinute != nIMin) {
                            int nSec = Globalutils.GetSecond(dCurValue);

                            if (xWidth >= 6 && nPeriodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK
                                    || xWidth < 6 && nPeriodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK) {
                                str = String.format(const_.S2(3495), nH, nIMin, nSec);
                            } else if (nIMin % 30 == 0 && xWidth < 6) {
                                str = String.format(const_.S2(3496), nH, nIMin, nSec);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        // Every unit is written back, including -1 for units the case did not read. For example, a
        // year label leaves lastMonth at -1, so the next month comparison always sees a change.
        lastYear = nY;
        lastMonth = nM;
        lastDay = nD;
        lastHour = nH;
        lastMinute = nIMin;

        return str;
    }

    /**
     * Maps a datetime to one comparable number per section kind. slotFive gives the date,
     * slotSeven the month, slotNine the year, slotThree the hour and slotTwo the half-hour.
     * slotOne gives hour*100+minute (9:05 gives 905), slotFour date*100+hour (date 15, hour 9
     * gives 1509), and other kinds give -1.
     */
    private int extractSectionValue(double dTime, int nSectKind) {
        int nValue = 0;

        if (nSectKind == slotFive) {
            nValue = Globalutils.GetDate(dTime);
        } else if (nSectKind == slotSeven) {
            nValue = Globalutils.GetMonth(dTime);
        } else if (nSectKind == slotNine) {
            nValue = Globalutils.GetYear(dTime);
        } else if (nSectKind == slotThree) {
            nValue = Globalutils.GetHour(dTime);
        } else if (nSectKind == slotTwo) {
            nValue = Globalutils.GetHalfHour(dTime);
        } else if (nSectKind == slotOne) {
            int nHour = Globalutils.GetHour(dTime);
            int nMinute = Globalutils.GetMinute(dTime);

            nValue = nHour * 100 + nMinute;
        } else if (nSectKind == slotFour) {
            int nDate = Globalutils.GetDate(dTime);
            int nHour = Globalutils.GetHour(dTime);

            nValue = nDate * 100 + nHour;
        } else {
            nValue = -1;
        }

        return nValue;
    }

    /**
     *  X그래프 본체를 그린다.
     *
     * @param	xLayerRegion	[in] : 그래프공간의 영역
     */
    public void DrawXLayer(GlobalRect xLayerRegion) {
        // Text size is set first because the label routines measure text widths with this paint.
        // The background is painted even when there are no packets to label.
        paint.setTextSize(GlobalDefines.GD_CHART_TEXT_SIZE_S);
        /***********************************************************************
         * 박스내 백그라운드 그리기
         **********************************************************************/
        drawBackground(xLayerRegion);

        if (basicBlock.GetPacketViewSize() <= 0) {
            return;
        }

        /***********************************************************************
         * 날자/시간
         **********************************************************************/

        if (xLayerRegion.IsRectEmpty()) {
            // An empty region takes the fallback; if that is empty as well, nothing beyond the
            // background is drawn.
            xLayerRegion.CopyRect(xBlockRegion);
        }

        // 사이즈 체크
        if (xLayerRegion.IsRectEmpty()) {
            return;
        }

        GlobalEnums.$ENPacketPeriodType enPeriod = basicBlock.GetPacketPeriodType();

        if (enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY ||
                enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY ||
                enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY ||
                enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY) {
            drawDateLabels(xLayerRegion);
        } else {
            if (enPeriod == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK) {
                drawTimeLabels(xLayerRegion);
            } else {
                drawSectionTicks(xLayerRegion);
            }
        }
    }

    /**
     *  X구분선 RGN을 얻는다.
     */
    public GlobalRect GetXBlockRegion() {
        // Returns the stored reference, not a copy.
        return xBlockRegion;
    }

    /**
     *  X그래프 라인 그리기 플래그를 얻는다.
     */
    public boolean IsXLayerCateShow() {
        return cateShow;
    }

    /**
     *  X그래프 그리드 그리기 플래그를 얻는다.
     */
    public boolean IsXLayerGridShow() {
        return gridShow;
    }

    /**
     *  BasicBlock 을 세팅한다.
     *
     * @param	pBasicBlock	[in] : 해당 그래프의 BasicBlock
     */
    public void SetBasicBlock(BasicBlock pBasicBlock) {
        // The paint keeps the context of the block given to the constructor.
        basicBlock = pBasicBlock;
    }

    /**
     *  그래프 영역에 대한 백버퍼 DC를 세팅한다.
     *
     * @param	memDibDC		[in] : 백버퍼 DC
     */
    public void SetMemDibDC(Canvas memDibDC) {
        canvas = memDibDC;
    }

    /**
     *  X구분선 RGN을 세팅한다.
     *
     * @param	rtXBlockRegion	[in] : X구분선 영역
     */
    public void SetXBlockRegion(GlobalRect rtXBlockRegion) {
        // Stores the reference, so later edits to the caller's rectangle show up here.
        xBlockRegion = rtXBlockRegion;
    }

    /**
     *  X그래프 라인 그리기 플래그를 세팅한다.
     *
     * @param	bShow	[in] : 라인 그리기 플래그
     */
    public void SetXLayerCateShow(boolean bShow) {
        // Each drawing routine reads the flag at its start, so a change applies from the next
        // DrawXLayer.
        cateShow = bShow;
    }

    /**
     *  X그래프 그리드 그리기 플래그를 세팅한다.
     *
     * @param	bShow	[in] : 그리드 그리기 플래그
     */
    public void SetXLayerGridShow(boolean bShow) {
        // Read at the start of each drawing routine; setting it makes every labelled point draw a
        // full-height line from the next DrawXLayer on.
        gridShow = bShow;
    }


}
